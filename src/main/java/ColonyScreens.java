/*
 * Draws and drives the colony screens for the current island: a main menu, building and unit lists
 * with info pages, extraction info, a resource exchange, a screen for moving units between ship
 * and island, and research. The static field screen picks the view that paint draws and decides
 * how keyPressed reads each key. keyPressed changes screen, the cursors and the game data, and the
 * next paint shows the result. All state is static and shared with GameCanvas: the current island,
 * the resource array, ship units and unit stats. Every cost is a row of four resource amounts;
 * canAfford checks a row and payCost deducts it.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Класс для рисования констукции островов
 */
public final class ColonyScreens {

	/**
	 * Current view: 0 main menu, 1 building list, 2 unit list, 3 extraction info, 4 building info,
	 * 5 unit info, 6 exchange slots, 7 ship and island transfer, 8 research. Any other value makes
	 * paint draw nothing.
	 */
	static int screen = 0;

	//состояния и курсоры меню
	static final String menuItems[] = {
		"Constructions", "Units",
		"Extraction", "Market", "Research"
	};
	/**
	 * Indexes menuItems and wraps at both ends. On Ok it maps to a screen: 0 to 1, 1 to 2, 2 to 3,
	 * 3 to 6, 4 to 8.
	 */
	public static int mainCursor = 0; //курсор основного меню
	/**
	 * Holds a position in the island type's buildingTree row, not a buildingNames index; Ok turns
	 * it into the building index.
	 */
	public static int subCursor = 0; //курсор подменю - для построек
	/**
	 * Indexes unitNames directly, so it is also the unit index used for costs, island.units and
	 * shipUnits.
	 */
	public static int unitCursor = 0; //курсор подменю - для войнов

	//для меню построек
	static final String buildingNames[] = {
		"Residence", "Houses", "Barracks",
		"Academy", "Extraction", "Garrison"
	};
	//деревья поссроек - указывают какие постройки есть для каждого острова
	static final int[][] buildingTree = {
		{0, 4, 5, 1},
		{0, 4, 5, 1},
		{0, 4, 5},
		{0, 4, 5, 2},
		{0, 4, 5, 3}
	};
	static final boolean[][] unlocked = {
		{true, true, false, false, false},
		{false, false, false, true, false},
		{false, false, false, false, true},
		{true, true, true, true, true},
		{true, true, true, true, true}
	};
	//вместимость острова для юнитов
	static final int islandCapacities[][] = {
		{   20,     10,    20,      5,  8 },
		{   20,     10,    20,      5,  8 },
		{   10,     10,    30,      8,  8 },
		{   10,     10,    20,      5,  12},
		{   10,     10,    40,      10, 4 },
	};
	/**
	 * Per unit index: the ship limit used when moving a unit with UP on screen 7 is this value
	 * times GameCanvas.countBuildings for the building in unitBuildings. For example, peasants use
	 * building 0 and capacity 20, so a count of 2 lets the ship hold 40.
	 */
	static final int[] capacity = { 20, 10, 40, 10, 4 };
	//индекс постройки, по числу которых считается вместимость корабля
	static final int[] unitBuildings = { 0, 4, 2, 2, 1 };

	/**
	 * A buildingNames index, not a list position. It picks the picture column (selectedBuilding *
	 * 60), the description, the cost row and the built flag checked on screen 4.
	 */
	static int selectedBuilding = 0;
	/**
	 * Set from unitCursor when a unit is opened, or from islandCursor when Back leaves the ship
	 * screen.
	 */
	static int selectedUnit = 0;

	/**
	 * The order fixes the unit index shared by unitCosts, unitDescriptions, island.units,
	 * shipUnits and isUnlocked.
	 */
	public static final String unitNames[] = {
		"Peasants", "Infantry", "Musketeers", "Officers", "Artillery"
	};
	//для интерфейса выбора продовольствия
	public static int selectedSlot = -1;
	/**
	 * Values 0 to 3 are the left column of four resources; 4 to 7 are the right column, where
	 * slotCursor - 4 is the target resource index. selectedSlot holds the source, taken from the
	 * left column when LEFT or RIGHT is pressed there.
	 */
	public static int slotCursor = 0;

	/**
	 * Unit index under the cursor on screen 7. It wraps over 0 to shipUnits.length - 1, and Back
	 * copies it into selectedUnit.
	 */
	public static int islandCursor = 0;


	/**
	 * One row per research, in the same order as researchNames, researched and the six icons. Each
	 * row holds four resource amounts, and a zero amount is not shown or checked.
	 */
	public static final int[][] researchCosts = {
		{ 	0,    0, 10000, 0 	}, // Развить разведку 0
		{ 5000,   0, 10000, 0 	}, // Развить навигацию 1
		{   0,    0,  5000, 5000}, // Развить мушкеты 2
		{   0,    0,    0,  15000},// Развить оружие 3
		{   0,    0,  7000, 3000}, // Развить мануфактуру 4
		{ 10000, 10000, 10000, 10000}, // Развить экономику 5
	};
	/**
	 * Values 0 to 2 are the top row of icons and 3 to 5 the bottom row, as drawn by drawResearch.
	 * LEFT and RIGHT wrap over all six.
	 */
	public static int researchCursor = 0;
	/**
	 * Set once a research is paid for. Ok on an entry already set returns without charging again.
	 */
	public static boolean[] researched = { false, false, false, false, false, false, };
	public static final String[] researchNames = {
		"Scouting allows you to observe your enemy movements.",
		"Navigation \u2013your ship moves faster.",
		"Improved powder \u2013the loss from  cannon and musket increases. ",
		"Tempered steel-the attack of infantry and officer  increases.",
		"Manufactures \u2013the price of cannon production decreases. ",
		"Economy- the resources extraction  accelerates.",
	};

	//для описания построек
	public static final String[][] buildingDescriptions = {
		{"The main colony", "building allows", "to build", "another", "constructions"},
		{"Peasants who", "work in", "colonies live", "in the houses", ""},
		{"The military", "live in", "barracks", "", ""},
		{"Allows to", "instruct", "the military", "", ""},
		{"Allows to", "extract", "the resources,", "the island's", "rich in"},
		{"The fleet", "strengthens the", "protection", "Allows to", "create infantry"}
	};
	//ресурсы за которые эти постройки можно построить
	public static final int buildCosts[][] = {
		{ 0,   0,   0,   0},  // residence
		{ 100, 0,   0,   50}, // houses
		{ 100, 0,   500, 300},// barracks
		{ 0,   0,   500, 300},// academy
		{ 10,  10,  10,  10}, // extraction
		{ 250, 0,   250, 250},// garrison
	};
	/**
	 * Centre x for the fifth, centred line of a building description.
	 */
	public static final int textX = GameCanvas.centerX;

	//для описания юнитов
	public static final String[][] unitDescriptions = {
		{"Build ", "constructions", "and also allow", "to extract ", "resources in colonies"},
		{"The main", "military", "unit", "is used in", "close combat"},
		{"Military unit", "armed with", "musket is", "used for enemy", "bombardment"},
		{"The leading", "military unit", "armed with", "pistol and", "sabre"},
		{"Powerful heavy", "guns with", "great", "losses", ""}
	};
	/**
	 * Not final because Manufactures research halves the artillery row in place. Later price
	 * checks and the unit info screen use the reduced values.
	 */
	public static int unitCosts[][] = {
		{ 0,   100, 0,   0},  // peasants
		{ 50,  100, 0,   0 }, // infantry
		{ 20,  100, 50,  50}, // musketeer
		{ 0,   200, 200, 100},// officer
		{ 300, 300, 400, 250},// artillery
	};

	/**
	 * Centre x for the two lower, centred lines of a unit description.
	 */
	public static final int descriptionX = GameCanvas.centerX;

	/////////////////////////////////////////////////////////////////////////////////////////////////

	public static int buyCursor = 1; //курсор покупки для меню юнитов

	/**
	 * Each case draws its view, then its soft-key labels. Screens 4 and 5 draw their own labels
	 * because Ok appears only in some states. Screens 3 and 7 pass an empty left label, since Ok
	 * does nothing on 3 and on 7 it buys only when drawIslandShip shows Build.
	 */
	static void paint(Graphics g) {
		switch (screen) {
			case 0:
				drawMainMenu(g);
				drawSoftKeys(g, "Ok", "Back");
				break;
			case 1:
				drawBuildingMenu(g);
				drawSoftKeys(g, "Ok", "Back");
				break;
			case 2:
				drawUnitMenu(g);
				drawSoftKeys(g, "Ok", "Back");
				break;
			case 8:
				drawResearch(g);
				drawSoftKeys(g, "Ok", "Back");
				break;
			case 3:
				drawExtractionInfo(g);
				drawSoftKeys(g, "", "Back");
				break;
			case 4:
				drawBuildingInfo(g);
				//без назначения кнопочек
				break;
			case 5:
				drawUnitInfo(g);
				//без назначения кнопочек
				break;
			case 6:
				drawSlots(g);
				drawSoftKeys(g, "Ok", "Back");
				break;
			case 7:
				drawIslandShip(g);
				drawSoftKeys(g, "", "Back");
				break;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	private static void drawSoftKeys(Graphics g, String left, String right) {
		// Positions assume a 176-pixel-wide screen: the left label is anchored at x 10 and the
		// right label right-anchored at 166, both bottom-anchored at y 174.
		GameCanvas.smallFont.drawString(g, left, 10, 174, Graphics.BOTTOM | Graphics.LEFT); //paint softkeys
		GameCanvas.smallFont.drawString(g, right, 176 - 10, 174, Graphics.BOTTOM | Graphics.RIGHT);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	private static void drawMainMenu(Graphics g) {
		// Rows are 26 pixels apart from y 30. The cursor box starts 5 pixels above its text and is
		// 25 high; for row 2 the text is at y 82 and the box at y 77.
		drawBackground(g);
		for (int i = 0; i < menuItems.length; i++) {
			GameCanvas.largeFont.drawString(g, menuItems[i], GameCanvas.centerX, 30 + 26 * i, Graphics.TOP | Graphics.HCENTER);
			if (i == mainCursor) {
				g.setColor(0x000000);
				g.drawRect(20, 30 + 26 * i - 5, 136, 25);
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////////
	private static void drawBuildingMenu(Graphics g) {
		drawBackground(g);
		// The rows come from the island type's buildingTree row, so the list position, not the
		// building index, sets the y. For type 3, row {0, 4, 5, 2} puts Barracks in the fourth row
		// at y 141.
		Island island = GameCanvas.currentIsland; //получаем указатель на остров
		//для всех доступных построек на острове
		for (int i = 0; i < buildingTree[island.type].length; i++) {
			int index = buildingTree[island.type][i]; //получаем индекс доступной постройки
			GameCanvas.largeFont.drawString(g, buildingNames[index], GameCanvas.centerX, 45 + 32 * i, Graphics.TOP | Graphics.HCENTER);
			if (subCursor == i) { //рисуем прямоугольник курсора
				g.setColor(0x00000);
				g.drawRect(30, 45 + 32 * i - 5, 116, 25);
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////
	private static void drawUnitMenu(Graphics g) {
		drawBackground(g);
		// The colour is set once before the loop, since the font calls are assumed not to change
		// it for the cursor box.
		g.setColor(0x000000);
		for (int i = 0; i < unitNames.length; i++) {
			GameCanvas.largeFont.drawString(g, unitNames[i], GameCanvas.centerX, 30 + 25 * i, Graphics.TOP | Graphics.HCENTER);
			if (unitCursor == i) {
				g.drawRect(30, 30 + 25 * i - 5, 116, 25);
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////
	private static void drawExtractionInfo(Graphics g) {

		drawBackground(g);
		// Column x 240 in buildingsImage is 4 * 60, the same picture drawBuildingInfo shows for
		// the Extraction building.
		int[] rect = {240, 0, 61, 48};
		GameCanvas.drawRegion(g, GameCanvas.buildingsImage, rect, GameCanvas.centerX, 40, Graphics.TOP | Graphics.HCENTER);
		Island island = GameCanvas.currentIsland; //получаем указатель на остров
		// buildings[3] is the Extraction flag set on screen 4. The shown hourly amount is
		// island.units[0], the peasant count, and the island type picks the resource word.
		if (island.buildings[3]) { //если добыча построена
			switch (island.type) //для разных островов разные ресурсы, разное отображение
			{
				case 0:
				case 1:
					GameCanvas.drawText(g, island.units[0] + "food per hour is\\are extracted in the island", 156, GameCanvas.centerX, GameCanvas.centerY);
					break;
				case 2:
					GameCanvas.drawText(g, island.units[0] + " gold per hour  is\\are extracted in the island", 156, GameCanvas.centerX, GameCanvas.centerY);
					break;
				case 3:
					GameCanvas.drawText(g, island.units[0] + " metal  per hour is\\are extracted in the island", 156, GameCanvas.centerX, GameCanvas.centerY);
					break;
				case 4:
					GameCanvas.drawText(g, island.units[0] + " wood per hour is\\are extracted in the island", 156, GameCanvas.centerX, GameCanvas.centerY);
					break;
			}
		} else {
			GameCanvas.drawText(g, "There is no extraction in this island To start the extraction you must build a relevant building.", 166, GameCanvas.centerX, GameCanvas.centerY);
		}
	}

	/////////////////////////////////////////////////////////////////////////////////
	private static void drawSlots(Graphics g) {
		// Draws four resource icons in each column. The left icon sits at x 30 and the right one
		// is right-anchored at x 144, on rows 30 pixels apart from y 48.
		drawBackground(g);
		for (int i = 0; i < GameCanvas.resourceRects.length; i++) { // left column
			// Red marks the source slot. The cyan cursor is painted after it, so it covers the red
			// when both are on the same left slot.
			if (i == selectedSlot) {
				g.setColor(0xFF0000);
				g.fillRect(30, 48 + i * 30, 19, 19);
			}
			if (i == slotCursor) {
				g.setColor(0xFFFF);
				g.fillRect(30, 48 + i * 30, 19, 19);
			} else if (i == slotCursor - 4) {
				g.setColor(0xFFFF);
				g.fillRect(127, 48 + i * 30, 19, 19);
			}
			GameCanvas.drawRegion(g, GameCanvas.resourceIcons, GameCanvas.resourceRects[i], 30 + 2, 48 + 2 + i * 30, 0);
			// The fixed labels match the exchange on Ok: 100 of the source resource buys 10 of the
			// target.
			GameCanvas.smallFont.drawString(g, "100", 30 + 20, 48 + 2 + i * 30, 0);
		}

		for (int i = 0; i < GameCanvas.resourceRects.length; i++) { // right column
			GameCanvas.drawRegion(g, GameCanvas.resourceIcons, GameCanvas.resourceRects[i], 144, 48 + 2 + i * 30, Graphics.TOP | Graphics.RIGHT);
			GameCanvas.smallFont.drawString(g, "10", 148, 48 + 2 + i * 30, Graphics.TOP | Graphics.LEFT);
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	private static void drawIslandShip(Graphics g) {

		// The ship counts are in the top row and the island counts in the bottom row, with the
		// cursor between them at y 88 and x 10 + 30 * islandCursor.
		drawBackground(g);
		Island island = GameCanvas.currentIsland;

		GameCanvas.smallFont.drawString(g, "Ship", GameCanvas.centerX, 20, Graphics.TOP | Graphics.HCENTER);
		GameCanvas.smallFont.drawString(g, "Island", GameCanvas.centerX, 168, Graphics.BOTTOM | Graphics.HCENTER);
		g.drawImage(GameCanvas.peasantImage, 10, 35, 0);
		g.drawImage(GameCanvas.peasantImage, 10, 158, Graphics.BOTTOM | Graphics.LEFT);
		GameCanvas.smallFont.drawString(g, "" + GameCanvas.shipUnits[0], 15, 75, 0);
		GameCanvas.smallFont.drawString(g, "" + island.units[0], 15, 158 - 35, Graphics.BOTTOM | Graphics.LEFT);
		// Column 0 is peasants, drawn above from peasantImage. The loop covers unit indices 1
		// onward, using sprite rect i for unit i + 1 at x 40 + 30 * i, so it runs shipUnits.length
		// - 1 times.
		for (int i = 0; i < GameCanvas.shipUnits.length - 1; i++) {
			if (Settings.side == 0) {
				GameCanvas.drawRegion(g, GameCanvas.firstSideUnits, GameCanvas.firstSideUnitRects[i], 40 + i * 30, 35, 0);
				GameCanvas.drawRegion(g, GameCanvas.firstSideUnits, GameCanvas.firstSideUnitRects[i], 40 + i * 30, 158, Graphics.BOTTOM | Graphics.LEFT);
			} else {
				GameCanvas.drawRegion(g, GameCanvas.secondSideUnits, GameCanvas.secondSideUnitRects[i], 40 + i * 30, 35, 0);
				GameCanvas.drawRegion(g, GameCanvas.secondSideUnits, GameCanvas.secondSideUnitRects[i], 40 + i * 30, 158, Graphics.BOTTOM | Graphics.LEFT);
			}
			GameCanvas.smallFont.drawString(g, "" + GameCanvas.shipUnits[i + 1], 45 + i * 30, 75, 0);
			GameCanvas.smallFont.drawString(g, "" + island.units[i + 1], 45 + i * 30, 158 - 35, Graphics.BOTTOM | Graphics.LEFT);
		}
		g.drawImage(GameCanvas.cursorImage, 10 + islandCursor * 30, 88, 0);
		// Build is shown only when the unit under the cursor is unlocked, which is also when Ok on
		// this screen can buy it.
		if (isUnlocked(islandCursor)) {
			drawSoftKeys(g, "Build", "");
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	private static void drawResearch(Graphics g) {
		drawBackground(g);
		// Icons 9 to 14 form two rows of three at y 20 and y 50. The left icon is right-anchored
		// at centerX - 25, the middle one centred and the right one left-anchored at centerX + 25.
		GameCanvas.drawRegion(g, GameCanvas.iconsImage, GameCanvas.iconRects[9], GameCanvas.centerX - 25, 20, Graphics.TOP | Graphics.RIGHT);
		GameCanvas.drawRegion(g, GameCanvas.iconsImage, GameCanvas.iconRects[10], GameCanvas.centerX, 20, Graphics.TOP | Graphics.HCENTER);
		GameCanvas.drawRegion(g, GameCanvas.iconsImage, GameCanvas.iconRects[11], GameCanvas.centerX + 25, 20, 0);

		GameCanvas.drawRegion(g, GameCanvas.iconsImage, GameCanvas.iconRects[12], GameCanvas.centerX - 25, 50, Graphics.TOP | Graphics.RIGHT);
		GameCanvas.drawRegion(g, GameCanvas.iconsImage, GameCanvas.iconRects[13], GameCanvas.centerX, 50, Graphics.TOP | Graphics.HCENTER);
		GameCanvas.drawRegion(g, GameCanvas.iconsImage, GameCanvas.iconRects[14], GameCanvas.centerX + 25, 50, 0);

		g.setColor(0xFF0000);
		// Each case draws a 25-pixel box around the icon for that index, one pixel above its row.
		switch (researchCursor) {
			case 0:
				g.drawRect(GameCanvas.centerX - 25 - 25, 19, 25, 25);
				break;
			case 1:
				g.drawRect(GameCanvas.centerX - 13, 19, 25, 25);
				break;
			case 2:
				g.drawRect(GameCanvas.centerX + 24, 19, 25, 25);
				break;
			case 3:
				g.drawRect(GameCanvas.centerX - 25 - 25, 49, 25, 25);
				break;
			case 4:
				g.drawRect(GameCanvas.centerX - 13, 49, 25, 25);
				break;
			case 5:
				g.drawRect(GameCanvas.centerX + 24, 49, 25, 25);
				break;
		}

		GameCanvas.drawText(g, researchNames[researchCursor], 160, GameCanvas.centerX, 80);
		GameCanvas.largeFont.drawString(g, "Investigation cost", GameCanvas.centerX, 105, Graphics.TOP | Graphics.HCENTER);
		// Two passes: first count the nonzero costs, then split 144 pixels into that many equal
		// columns and place each nonzero cost at its column centre. For {0, 0, 5000, 5000} the
		// count is 2 and the width 72, giving x 36 and 108, and the icons are right-anchored at 58
		// and 130.
		int numResourcesNeeded = 0, p;
		for (p = 0; p < 4; p++) {
			if (researchCosts[researchCursor][p] != 0) {
				numResourcesNeeded++;
			}
		}
		int pos = 0;
		for (p = 0; p < 4; p++) {
			int width = 144 / numResourcesNeeded;
			int x = width * pos + width / 2;
			if (researchCosts[researchCursor][p] != 0) {
				GameCanvas.drawRegion(g, GameCanvas.resourceIcons, GameCanvas.resourceRects[p], x + 22, 126, Graphics.TOP | Graphics.RIGHT);
				GameCanvas.smallFont.drawString(g, "" + researchCosts[researchCursor][p], x + 15, 144, Graphics.TOP | Graphics.HCENTER);
				pos++;
			}
		}
		// The prompt depends only on researched, not on whether the player can pay.
		if (!researched[researchCursor]) {
			GameCanvas.largeFont.drawString(g, "Do investigate?", GameCanvas.centerX, 166, Graphics.BOTTOM | Graphics.HCENTER);
		} else {
			GameCanvas.largeFont.drawString(g, "Investigated!", GameCanvas.centerX, 166, Graphics.BOTTOM | Graphics.HCENTER);
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	private static void drawBuildingInfo(Graphics g) {

		drawBackground(g);

		// The picture is column selectedBuilding * 60, 61 wide and 48 high, in buildingsImage,
		// drawn at the left beside the text.
		int[] rect = {selectedBuilding * 60, 0, 61, 48};
		GameCanvas.drawRegion(g, GameCanvas.buildingsImage, rect, 16, 40, 0);
		GameCanvas.largeFont.drawString(g, buildingNames[selectedBuilding], GameCanvas.centerX, 20, Graphics.TOP | Graphics.HCENTER);

		// The first four lines go at x 92 beside the picture, 12 pixels apart. The fifth is
		// centred below them at y 88.
		for (int i = 0; i < 5; i++) {
			if (i < 4) {
				GameCanvas.smallFont.drawString(g, buildingDescriptions[selectedBuilding][i], 92, 40 + i * 12, 0);
			} else {
				GameCanvas.smallFont.drawString(g, buildingDescriptions[selectedBuilding][i], textX, 40 + i * 12, Graphics.TOP | Graphics.HCENTER);
			}
		}

		// Residence has no cost row to show, since its buildCosts row is all zeros.
		if (selectedBuilding != 0) { // not Residence: draw build cost
			GameCanvas.largeFont.drawString(g, "Build cost", GameCanvas.centerX, 99, Graphics.TOP | Graphics.HCENTER);

			int numResourcesNeeded = 0, p;
			for (p = 0; p < 4; p++) {
				if (buildCosts[selectedBuilding][p] != 0) {
					numResourcesNeeded++;
				}
			}
			int pos = 0;
			for (p = 0; p < 4; p++) {
				int width = 144 / numResourcesNeeded;
				int x = width * pos + width / 2;
				if (buildCosts[selectedBuilding][p] != 0) {
					GameCanvas.drawRegion(g, GameCanvas.resourceIcons, GameCanvas.resourceRects[p], x + 22, 120, Graphics.TOP | Graphics.RIGHT);
					GameCanvas.smallFont.drawString(g, "" + buildCosts[selectedBuilding][p], x + 20, 138, Graphics.TOP | Graphics.RIGHT);
					pos++;
				}
			}
		}

		Island island = GameCanvas.currentIsland;

		boolean alreadyBuilt = false;
		// A building index maps to island.buildings slot index - 1: Houses to 0, Barracks to 1,
		// Academy to 2, Extraction to 3, Garrison to 4. Residence counts as always built.
		// keyPressed screen 4 uses the same mapping.
		switch (selectedBuilding) {
			case 0:
				alreadyBuilt = true;
				break;
			case 1:
				alreadyBuilt = island.buildings[0];
				break;
			case 2:
				alreadyBuilt = island.buildings[1];
				break;
			case 3:
				alreadyBuilt = island.buildings[2];
				break;
			case 4:
				alreadyBuilt = island.buildings[3];
				break;
			case 5:
				alreadyBuilt = island.buildings[4];
				break;

		}
		// The Ok label is drawn only when the building can still be built. Back is always drawn.
		if (!alreadyBuilt) {
			GameCanvas.largeFont.drawString(g, "Do build?", GameCanvas.centerX, 149, Graphics.TOP | Graphics.HCENTER);
			GameCanvas.smallFont.drawString(g, "Ok", 10, 174, Graphics.BOTTOM | Graphics.LEFT);
		} else {
			GameCanvas.largeFont.drawString(g, "Builded!", GameCanvas.centerX, 149, Graphics.TOP | Graphics.HCENTER);
		}
		GameCanvas.smallFont.drawString(g, "Back", 166, 174, Graphics.BOTTOM | Graphics.RIGHT);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	private static void drawUnitInfo(Graphics g) {

		drawBackground(g);

		GameCanvas.largeFont.drawString(g, unitNames[selectedUnit], GameCanvas.centerX, 15, Graphics.TOP | Graphics.HCENTER);
		// Peasants use their own image. Infantry, musketeers and officers use side sprite rect
		// selectedUnit - 1. Artillery uses rect 3, drawn 6 pixels higher at y 34. Settings.side
		// picks the sprite sheet.
		switch (selectedUnit) {
			case 0: //PEASANTS
				g.drawImage(GameCanvas.peasantImage, 50, 40, 0);
				break;
			case 1: //INFANTRY
			case 2: //MUSKETEER
			case 3: //OFFICER
				if(Settings.side == 0)
				GameCanvas.drawRegion(g, GameCanvas.firstSideUnits, GameCanvas.firstSideUnitRects[selectedUnit - 1], 50, 40, 0);
				else
				GameCanvas.drawRegion(g, GameCanvas.secondSideUnits, GameCanvas.secondSideUnitRects[selectedUnit - 1], 50, 40, 0);
				break;
			case 4: //ARTILLERY
				if(Settings.side == 0)
				GameCanvas.drawRegion(g, GameCanvas.firstSideUnits, GameCanvas.firstSideUnitRects[3], 50, 34, 0);
				else
				GameCanvas.drawRegion(g, GameCanvas.secondSideUnits, GameCanvas.secondSideUnitRects[3], 50, 34, 0);
				break;
		}

		// The first three lines go beside the picture at x 92, and the last two are centred below,
		// 10 pixels apart.
		for (int i = 0; i < 5; i++) {
			if (i < 3) {
				GameCanvas.smallFont.drawString(g, unitDescriptions[selectedUnit][i], 92, 40 + i * 10, 0);
			} else {
				GameCanvas.smallFont.drawString(g, unitDescriptions[selectedUnit][i], descriptionX, 40 + i * 10, Graphics.TOP | Graphics.HCENTER);
			}
		}

		// Draw stats
		if (selectedUnit != 0) { // not PEASANTS
			// Two 15-pixel stat icons come from the same sheet, the second from the next column (x
			// += 15). UnitStats is indexed selectedUnit - 1 because peasants have no stats.
			int[] rect = {0, 0, 15, 15};
			GameCanvas.drawRegion(g, GameCanvas.statIconsImage, rect, GameCanvas.centerX - 20, 95, Graphics.TOP | Graphics.RIGHT);
			rect[0] += rect[2];
			GameCanvas.drawRegion(g, GameCanvas.statIconsImage, rect, GameCanvas.centerX + 20, 95, Graphics.TOP | Graphics.LEFT);
			GameCanvas.smallFont.drawString(g, "" + UnitStats.attack[selectedUnit - 1], GameCanvas.centerX - 19, 95, Graphics.TOP | Graphics.LEFT);
			GameCanvas.smallFont.drawString(g, "" + UnitStats.defense[selectedUnit - 1], GameCanvas.centerX + 20 + 16, 95, Graphics.TOP | Graphics.LEFT);
		}

		// Build cost
		GameCanvas.smallFont.drawString(g, "Build cost", GameCanvas.centerX, 112, Graphics.TOP | Graphics.HCENTER);
		// Same two-pass layout as the research cost. After Manufactures, artillery shows its
		// halved costs, since unitCosts is changed in place.
		int numResourcesNeeded = 0, p;
		for (p = 0; p < 4; p++) {
			if (unitCosts[selectedUnit][p] != 0) {
				numResourcesNeeded++;
			}
		}
		int pos = 0;
		for (p = 0; p < 4; p++) {
			int width = 144 / numResourcesNeeded;
			int x = width * pos + width / 2;
			if (unitCosts[selectedUnit][p] != 0) {
				GameCanvas.drawRegion(g, GameCanvas.resourceIcons, GameCanvas.resourceRects[p], x + 22, 127, Graphics.TOP | Graphics.RIGHT);
				GameCanvas.smallFont.drawString(g, "" + unitCosts[selectedUnit][p], x + 20, 143, Graphics.TOP | Graphics.RIGHT);
				pos++;
			}
		}
		////////////////////////////////////////////////////////////////////////////////////

		Island island = GameCanvas.currentIsland;
		//юниты на данном острове
		GameCanvas.largeFont.drawString(g, "" + island.units[selectedUnit], 45, 40, Graphics.TOP | Graphics.RIGHT);
		//вместимость острова для юнитов
		GameCanvas.smallFont.drawString(g, "max " + GameCanvas.getUnitCapacity(island, selectedUnit, GameCanvas.playerIslands), 45, 55, Graphics.TOP | Graphics.RIGHT);

		////////////////////////////////////////////////////////////////////////////////////////////
		g.setColor(0xFFE300);
		// buyCursor 0 highlights the buy button left of centre; 1 highlights the ship button right
		// of it. Ok on screen 5 acts on the highlighted one.
		if (buyCursor == 0) {
			g.fillRect(GameCanvas.centerX - 11 - 24, 155, 25, 20);
		} else {
			g.fillRect(GameCanvas.centerX + 9, 155, 25, 20);

		}
		// The buy icon appears only for unlocked units, and the ship icon only while the ship is
		// at this island, the same condition keyPressed checks before opening screen 7.
		if (isUnlocked(selectedUnit)) {
			GameCanvas.drawRegion(g, GameCanvas.iconsImage, new int[]{0, 0, 24, 20}, GameCanvas.centerX - 10, 176, Graphics.BOTTOM | Graphics.RIGHT);

		}
		if (GameCanvas.shipIslandId == island.id) {
			GameCanvas.drawRegion(g, GameCanvas.iconsImage, new int[]{24, 0, 24, 20}, GameCanvas.centerX + 10, 176, Graphics.BOTTOM | Graphics.LEFT);
		}
		GameCanvas.smallFont.drawString(g, "Back", 167, 174, Graphics.BOTTOM | Graphics.RIGHT);
		GameCanvas.smallFont.drawString(g, "Ok", 9, 174, Graphics.BOTTOM | Graphics.LEFT);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static boolean isUnlocked(int i) {
		// Each unit needs one island building: peasants need Houses (slot 0), infantry Garrison
		// (slot 4), musketeers and officers Academy (slot 2), and artillery Barracks (slot 1). Any
		// other index returns false.
		Island island = GameCanvas.currentIsland; //получаем указатель на остров
		boolean unlocked = false;
		switch (i) {
			case 0:
				unlocked = island.buildings[0]; //PEASANTS
				break;
			case 1:
				unlocked = island.buildings[4]; //INFANTRY
				break;
			case 2: //MUSKETEER
			case 3: //OFFICER
				unlocked = island.buildings[2];
				break;
			case 4:
				unlocked = island.buildings[1]; //ARTILLERY
				break;
		}
		return unlocked;
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static void drawBackground(Graphics g) {
		//рисуем фон и полосу с названием острова

		g.setColor(185, 230, 203); //светло зеленый фон
		// Clears the full 176 by 176 screen before each view. The header lines are anchored at the
		// left and right edges, and the title and island name are centred over them.
		g.fillRect(0, 0, 176, 176);
		//рисуем полосу с названием острова
		GameCanvas.drawImage(g, GameCanvas.headerLineImage, 0, 6, Graphics.TOP | Graphics.LEFT); //paint packground line
		GameCanvas.drawImage(g, GameCanvas.headerLineImage, 176, 6, Graphics.TOP | Graphics.RIGHT); //paint packground line
		GameCanvas.drawImage(g, GameCanvas.headerTitleImage, GameCanvas.centerX, 0, Graphics.TOP | Graphics.HCENTER); //paint line name
		GameCanvas.smallFont.drawString(g, GameCanvas.islandNames.elementAt(GameCanvas.currentIslandIndex).toString(), GameCanvas.centerX, 5, Graphics.TOP | Graphics.HCENTER);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void keyPressed(int keyCode) {
		//если открыто другое диалоговое окно
		if (GameCanvas.dialogOpen) {
			// While a GameCanvas dialog is open, keys are ignored here, so cursors and purchases
			// do not change behind it.
			return;
		}
		Island island = GameCanvas.currentIsland; //получаем указатель на остров
		switch (keyCode) {
			// Key codes -21 and -20 and the 5 key all act as Ok.
			case -21:
			case -20:
			case Canvas.KEY_NUM5:
				switch (screen) {
					case 0: //main menu
						// Opening a list resets its cursor to the top; the other screens keep
						// their last cursor positions.
						switch (mainCursor) //строим курсор от положения
						{
							case 0: //"Constructions": 
								screen = 1;  //sub menu constructions
								subCursor = 0;
								break;
							case 1: //"Units": 
								screen = 2;  //sub menu units
								unitCursor = 0;
								break;
							case 2: //"Extraction": 
								screen = 3;  //draw extraction info
								break;
							case 3: //"Market": 
								screen = 6;  //Market_Info_Buy_Sell
								break;
							case 4: //"Research": 
								screen = 8;  //Research
								break;
						}
						break;
						////////////////////////////////////////////////////////////////////////////////////
					case 1: //sub menu constructions
						screen = 4;  //building_info
						// Turns the list position into a building index. On a type 3 island,
						// position 3 gives buildingTree[3][3] = 2, Barracks.
						selectedBuilding = buildingTree[island.type][subCursor];
						break;
					case 2: //sub menu units
						screen = 5;  //unit_info
						selectedUnit = unitCursor;
						// The cursor starts on buy only for unlocked units. LEFT and RIGHT toggle
						// it only when unlocked, so a locked unit keeps it on the ship button.
						if (isUnlocked(selectedUnit)) {
							buyCursor = 0;
						} else {
							buyCursor = 1;
						}
						break;
						////////////////////////////////////////////////////////////////////////////////
					case 4: //building_info
						// Residence (0) has no case, so Ok on it does nothing. Each building case
						// checks price and built flag, pays, reports the island id to GameCanvas,
						// sets the island flag and may show a hint. The shortage message is shown
						// only while the building is unbuilt, so Ok on a built one is silent.
						switch (selectedBuilding) {
							case 1: //HOUSES
								if (canAfford(selectedBuilding, GameCanvas.resources, buildCosts) && !island.buildings[0]) {
									payCost(selectedBuilding, GameCanvas.resources, buildCosts);
									GameCanvas.setHousesBuilt(GameCanvas.currentIsland.id, true);
									island.buildings[0] = true;
									GameCanvas.showHint(7);
								} else if (!island.buildings[0]) {
									GameCanvas.showMessage("Для постройки недостаточно ресурсов!", 0, 50, -1, 1);
								}
								break;
							case 2: //BARRACKS
								if (canAfford(selectedBuilding, GameCanvas.resources, buildCosts) && !island.buildings[1]) {
									payCost(selectedBuilding, GameCanvas.resources, buildCosts);
									GameCanvas.setBarracksBuilt(GameCanvas.currentIsland.id, true);
									island.buildings[1] = true;
									GameCanvas.showHint(9);
								} else if (!island.buildings[1]) {
									GameCanvas.showMessage("Для постройки недостаточно ресурсов!", 0, 50, -1, 1);
								}
								break;
							case 3: //ACADEMY
								if (canAfford(selectedBuilding, GameCanvas.resources, buildCosts) && !island.buildings[2]) {
									payCost(selectedBuilding, GameCanvas.resources, buildCosts);
									GameCanvas.setAcademyBuilt(GameCanvas.currentIsland.id, true);
									island.buildings[2] = true;
								} else if (!island.buildings[2]) {
									GameCanvas.showMessage("Для постройки недостаточно ресурсов!", 0, 50, -1, 1);
								}
								break;
							case 4: //EXTRACTION
								if (canAfford(selectedBuilding, GameCanvas.resources, buildCosts) && !island.buildings[3]) {
									payCost(selectedBuilding, GameCanvas.resources, buildCosts);
									GameCanvas.setExtractionBuilt(GameCanvas.currentIsland.id, true);
									island.buildings[3] = true;
									// The hint depends on how many islands the player holds: hint
									// 6 at exactly four islands, hint 4 when the list is empty,
									// none otherwise.
									if (GameCanvas.playerIslands.size() == 4) {
										GameCanvas.showHint(6);
									} else if (GameCanvas.playerIslands.isEmpty()) {
										GameCanvas.showHint(4);
									}
								} else if (!island.buildings[3]) {
									GameCanvas.showMessage("Для постройки недостаточно ресурсов!", 0, 50, -1, 1);
								}
								break;
							case 5: //GARRISON
								if (canAfford(selectedBuilding, GameCanvas.resources, buildCosts) && !island.buildings[4]) {
									payCost(selectedBuilding, GameCanvas.resources, buildCosts);
									GameCanvas.setGarrisonBuilt(GameCanvas.currentIsland.id, true, true);
									island.buildings[4] = true;
								} else if (!island.buildings[4]) {
									GameCanvas.showMessage("Для постройки недостаточно ресурсов!", 0, 50, -1, 1);
								}
								break;
						}
						break;
						////////////////////////////////////////////////////////////////////////////////////
					case 5: //UNIT INFO
						// On the buy button Ok buys one unit; on the ship button it opens the
						// transfer screen, but only while the ship is at this island.
						if (buyCursor == 0) { //если курсор на кнопке покупки
							buyUnit(island, selectedUnit);
						} else if (island.id == GameCanvas.shipIslandId) //если корабль у этого острова
						{
							screen = 7;  //draw Island_Ship Info
						}
						break;
						//////////////////////////////////////////////////////////////////////////////////		
					case 7: //draw Island_Ship Info
						// Buys one unit of the type under islandCursor straight onto the island,
						// with the same checks as the unit info screen.
						buyUnit(island, islandCursor);
						break;
					case 6: // slots
						// Trades only when the cursor is in the right column. Example:
						// selectedSlot 1 and slotCursor 6 take 100 from resources[1] and add 10 to
						// resources[2].
						if ((slotCursor > 3) && (GameCanvas.resources[selectedSlot] >= 100)) {
							GameCanvas.resources[selectedSlot] -= 100;
							GameCanvas.resources[slotCursor - 4] += 10;
							GameCanvas.resourceFlashTimer = 15;
						}
						break;
					case 8: //Research
						// Leaves keyPressed at once, skipping the cost check and any change.
						if (researched[researchCursor]) {
							return;
						} //already researched
						if (canAfford(researchCursor, GameCanvas.resources, researchCosts)) {
							payCost(researchCursor, GameCanvas.resources, researchCosts);
							researched[researchCursor] = true;
							switch (researchCursor) {
								case 0: //Scouting
									break;
								case 1: //Navigation
									GameCanvas.shipSpeed++;
									break;
								case 2: //powder
									// Shifting right by one halves, so each attack grows by half,
									// rounded down; 5 becomes 7. Attack is indexed by unit index -
									// 1, so this raises musketeers and artillery.
									UnitStats.attack[1] += (UnitStats.attack[1] >> 1);
									UnitStats.attack[3] += (UnitStats.attack[3] >> 1);
									break;
								case 3: //steel
									// Indices 0 and 2 are infantry and officers, the units named
									// in the steel research text.
									UnitStats.attack[0] += (UnitStats.attack[0] >> 1);
									UnitStats.attack[2] += (UnitStats.attack[2] >> 1);
									break;
								case 4: //manufactures
									for (int p = 0; p < unitCosts[4].length; p++) {
										// Subtracting the rounded-down half leaves the rounded-up
										// half: 300 becomes 150 and 250 becomes 125. Doing it
										// again would halve once more, but researched blocks a
										// second purchase.
										unitCosts[4][p] -= (unitCosts[4][p] >> 1);
									}
									break;
								case 5: //Economy
									GameCanvas.extractionRate++;
									break;
							}
						} else {
							GameCanvas.showMessage("It is not enough resources for research!", 0, 50, -1, 1);
						}
						break;

						//////////////////////////////////////////////////////////////////////////////////

				}
				break;
			////////////////////////////////////////////////////////////////////
			case -22: // back
				switch (screen) {
					case 0: //for main menu
						// Back on the main menu leaves these screens by setting GameCanvas.state
						// to 0.
						GameCanvas.state = 0;
						break;
					case 1: //back to main menu - sub menu constructions
					case 2: //back to main menu - sub menu units
					case 3: //back to main menu - draw extraction info
					case 8: //Research
						screen = 0; // back to main menu
						break;
					case 4: //back to subMenu
						screen = 1;
						break;
					case 5: //back to subMenu
						screen = 2;
						break;
					case 6: // back to main menu
						screen = 0;
						break;
					case 7:
						screen = 5; //return to unit_info
						// Returns to the unit info page for the unit last under the ship cursor,
						// not the one first opened.
						selectedUnit = islandCursor;
						break;
				}
				break;
			////////////////////////////////////////////////////////////////////
			case -1: //UP
			case Canvas.KEY_NUM2:
				if (screen == 0) //for main menu
				{
					if (mainCursor > 0) {
						mainCursor--;
					} else {
						mainCursor = menuItems.length - 1;
					}
				} else if (screen == 1) //for sub menu constructions
				{
					if (subCursor > 0) {
						subCursor--;
					} else {
						subCursor = buildingTree[island.type].length - 1;
					}
				} else if (screen == 2) //for sub menu units
				{
					if (unitCursor > 0) {
						unitCursor--;
					} else {
						unitCursor = unitNames.length - 1;
					}
				} else if (screen == 6) // slots
				{
					// UP in the right column cycles 7, 6, 5, 4, then back to 7; in the left column
					// it cycles 3 down to 0, then back to 3. The cursor never crosses columns.
					if (slotCursor > 4) {
						slotCursor--;
					} else if (slotCursor == 4) {
						slotCursor = 7;
					} else if (slotCursor < 4) {
						if (slotCursor > 0) {
							slotCursor--;
						} else {
							slotCursor = 3;
						}
					}

				} else if (screen == 7) //Island 
				{
					// On the ship screen UP moves one unit from the island onto the ship. The ship
					// limit is the counted buildings of unitBuildings times capacity for that
					// unit.
					if (island.units[islandCursor] > 0) {
						// UP moves one unit from the island onto the ship. Nothing happens when
						// the island has none, and a message shows when the ship count has reached
						// countBuildings times capacity for that unit.
						if (GameCanvas.shipUnits[islandCursor] < (GameCanvas.countBuildings(GameCanvas.playerIslands, unitBuildings[islandCursor]) * capacity[islandCursor])) { // room for cargo
							GameCanvas.shipUnits[islandCursor]++;
							island.units[islandCursor]--;
						} else {
							GameCanvas.showMessage("There is no space in the ship!", 0, 50, -1, 1);
						}
					}
				}
				break;
			////////////////////////////////////////////////////////////////////
			case -2: //LEFT
			case Canvas.KEY_NUM4:
				// LEFT and RIGHT behave the same here: both flip between the buy and ship buttons,
				// but only for an unlocked unit.
				if (screen == 5) { // Unit info: toggle buy/ship cursor
					if (isUnlocked(selectedUnit)) {
						if (buyCursor == 0) {
							buyCursor = 1;
						} else {
							buyCursor = 0;
						}
					}
					break;
				}

				if (screen == 6) // slots
				{
					// In the left column, LEFT makes the cursor slot the trade source. In the
					// right column it moves to the same row on the left without changing the
					// source.
					if (slotCursor < 4) {
						selectedSlot = slotCursor;
					}

					if (slotCursor > 3) {
						slotCursor -= 4;
					}
					break;
				}
				if (screen == 7) // Island_Ship
				{
					if (islandCursor > 0) {
						islandCursor--;
					} else {
						islandCursor = GameCanvas.shipUnits.length - 1;
					}
					break;
				}
				if (screen == 8) { // research
					if (researchCursor > 0) {
						researchCursor--;
					} else {
						researchCursor = researchNames.length - 1;
					}
				}
				break;
			////////////////////////////////////////////////////////////////////
			case -5: //RIGHT
			case Canvas.KEY_NUM6:
				if (screen == 5) { // Unit info: toggle buy/ship cursor
					if (isUnlocked(selectedUnit)) {
						if (buyCursor == 0) {
							buyCursor = 1;
						} else {
							buyCursor = 0;
						}
					}
					break;
				}

				if (screen == 6) // slots
				{
					// RIGHT from the left column records the source and moves to the same row on
					// the right. So a trade is: pick the source on the left, press RIGHT, move to
					// the target, then press Ok.
					if (slotCursor < 4) {
						selectedSlot = slotCursor;
					}

					if (slotCursor < 4) {
						slotCursor += 4;
					}
					break;
				}
				if (screen == 7) // Island_Ship
				{
					if (islandCursor < GameCanvas.shipUnits.length - 1) {
						islandCursor++;
					} else {
						islandCursor = 0;
					}
					break;
				}
				if (screen == 8) { // research
					if (researchCursor < researchNames.length - 1) {
						researchCursor++;
					} else {
						researchCursor = 0;
					}
				}
				break;
			////////////////////////////////////////////////////////////////////
			case -6: //DOWN
			case Canvas.KEY_NUM8:
				if (screen == 0) { // if main menu
					if (mainCursor < menuItems.length - 1) {
						mainCursor++;
					} else {
						mainCursor = 0;
					}
				} else if (screen == 1) { // if build menu
					if (subCursor < buildingTree[island.type].length - 1) {
						subCursor++;
					} else {
						subCursor = 0;
					}
				} else if (screen == 2) { // if unit menu
					if (unitCursor < unitNames.length - 1) {
						unitCursor++;
					} else {
						unitCursor = 0;
					}
				} else if (screen == 6) { //if Slots
					// DOWN wraps within each column: 4 to 7 then back to 4, and 0 to 3 then back
					// to 0.
					if (slotCursor > 3) {
						if (slotCursor < 7) {
							slotCursor++;
						} else {
							slotCursor = 4;
						}
					} else if (slotCursor < 3) {
						slotCursor++;
					} else {
						slotCursor = 0;
					}

				} else if (screen == 7) { //if Island Ship
					// DOWN moves one unit from the ship back to the island, limited by
					// getUnitCapacity for that island and unit. This is the same limit buyUnit
					// uses.
					if (GameCanvas.shipUnits[islandCursor] > 0) {
						if (island.units[islandCursor] < (GameCanvas.getUnitCapacity(island, islandCursor, GameCanvas.playerIslands))) { // room on island
							GameCanvas.shipUnits[islandCursor]--;
							island.units[islandCursor]++;
						} else {
							GameCanvas.showMessage("There is no space in the island!", 0, 50, -1, 1);
						}
					}
				}
				break;
		}
	}

	/**
	 * The price and unlock are checked first, then island room, so nothing is paid when there is
	 * no space. A locked unit fails silently; an unlocked one shows a message when resources are
	 * short.
	 */
	private static void buyUnit(Island island, int index) {
		if (canAfford(index, GameCanvas.resources, unitCosts) && isUnlocked(index)) {
			if (island.units[index] < (GameCanvas.getUnitCapacity(island, index, GameCanvas.playerIslands))) { // room for unit
				payCost(index, GameCanvas.resources, unitCosts);
				island.units[index]++;
			} else {
				GameCanvas.showMessage("There is no space in the island!", 0, 50, -1, 1);
			}
		} else if (isUnlocked(index)) {
			GameCanvas.showMessage("It is not enough resources for construction!", 0, 50, -1, 1);
		}
		
	}

	/**
	 * Checks each resource of the cost row against the stock, stopping at the first shortfall; a
	 * zero cost always passes. Stock {100, 100, 40, 50} against Musketeers {20, 100, 50, 50} fails
	 * at resource 2, since 40 < 50.
	 */
	public static boolean canAfford(int index, int[] availableResources, int[][] usedResources) {
		for (int p = 0; p < usedResources[index].length; p++) {
			if (availableResources[p] < usedResources[index][p]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Subtracts the whole row without a check, so every caller runs canAfford on the same row
	 * first. Setting resourceFlashTimer to 15 signals GameCanvas that the resources changed.
	 */
	public static void payCost(int index, int[] availableResources, int[][] usedResources) {
		for (int p = 0; p < usedResources[index].length; p++) {
			availableResources[p] -= usedResources[index][p];
		}
		GameCanvas.resourceFlashTimer = 15;
	}
}
