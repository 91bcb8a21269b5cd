/**
 * One of the player's islands.
 */
public class Island {

	public int id; //индекс острова в GameCanvas.islandNames
	/**
	 * Row of ColonyScreens.buildingTree: 0 and 1 give food, 2 gold, 3 metal, 4 wood.
	 */
	public int type;
	/**
	 * Houses, Barracks, Academy, Extraction, Garrison: buildingNames 1..5 at index - 1.
	 */
	public boolean[] buildings = new boolean[5];
	//peasants, infantry, musketeers, officers, artillery
	public int[] units = new int[5];

	public Island(int id, int type) {
		this.id = id;
		this.type = type;
	}
}
