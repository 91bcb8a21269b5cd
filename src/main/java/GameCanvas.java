import java.io.IOException;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The game's canvas: the island list (state 0) or the colony screens of ColonyScreens in the top
 * 176x176, the resource bar under them and the message box over them.
 */
public class GameCanvas extends Canvas implements Runnable {

	static int centerX, centerY;

	static GameFont largeFont = new GameFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0x000000);
	static GameFont smallFont = new GameFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0x000000);

	//картинки и их кадры {x, y, w, h}
	static Image buildingsImage, resourceIcons, iconsImage, statIconsImage, peasantImage, cursorImage;
	static Image firstSideUnits, secondSideUnits, headerLineImage, headerTitleImage;
	static int[][] resourceRects = frames(4, 16, 16);
	static int[][] iconRects = frames(15, 24, 24);
	static int[][] firstSideUnitRects = frames(4, 24, 32);
	static int[][] secondSideUnitRects = frames(4, 24, 32);

	//острова: имена всех островов, острова игрока и выбранный остров
	static Vector islandNames = new Vector();
	static Vector playerIslands = new Vector();
	static int currentIslandIndex = 0;
	static Island currentIsland;
	static int listCursor = 0; //курсор списка островов

	/**
	 * The player's stock, in the column order of the cost tables.
	 */
	static int[] resources = { 20000, 20000, 20000, 20000 };
	static int[] shipUnits = new int[5]; //груз корабля
	static int shipIslandId = 0; //остров, у которого стоит корабль
	static int shipSpeed = 1;
	static int extractionRate = 1;
	/**
	 * Ticks left of the resource bar's flash; the repaint timer counts it down.
	 */
	static int resourceFlashTimer = 0;

	static boolean dialogOpen = false; //открыто окно сообщения
	static String messageText;
	static int messageX, messageY;

	/**
	 * 0 is the island list; any other value shows the colony screens.
	 */
	static int state = 0;

	static {
		// The player starts with four islands of types 0, 2, 3 and 4; ids are indexes in
		// islandNames.
		int[] types = { 0, 2, 3, 4 };
		for (int i = 0; i < types.length; i++) {
			islandNames.addElement("Island " + (i + 1));
			playerIslands.addElement(new Island(i, types[i]));
		}
	}

	public GameCanvas() {
		setFullScreenMode(true);
		centerX = getWidth() / 2;
		centerY = getHeight() / 2;
		buildingsImage = loadImage("/buildings.png");
		resourceIcons = loadImage("/resources.png");
		iconsImage = loadImage("/icons.png");
		statIconsImage = loadImage("/stats.png");
		peasantImage = loadImage("/peasant.png");
		cursorImage = loadImage("/cursor.png");
		firstSideUnits = loadImage("/units1.png");
		secondSideUnits = loadImage("/units2.png");
		headerLineImage = loadImage("/header_line.png");
		headerTitleImage = loadImage("/header_title.png");
		new Thread(this).start();
	}

	/**
	 * The repaint timer: a tick about every 100 ms counts the resource flash down.
	 */
	public void run() {
		while (true) {
			if (resourceFlashTimer > 0) {
				resourceFlashTimer--;
				repaint();
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
	}

	protected void paint(Graphics g) {
		if (state == 0) {
			drawIslandList(g);
		} else {
			ColonyScreens.paint(g);
		}
		drawResourceBar(g);
		if (dialogOpen) {
			drawMessage(g);
		}
	}

	protected void keyPressed(int keyCode) {
		if (dialogOpen) {
			// The key that closes a message does nothing else.
			dialogOpen = false;
		} else if (state == 0) {
			islandListKeyPressed(keyCode);
		} else {
			ColonyScreens.keyPressed(keyCode);
		}
		repaint();
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	private static void drawIslandList(Graphics g) {
		g.setColor(185, 230, 203);
		g.fillRect(0, 0, 176, 176);
		for (int i = 0; i < playerIslands.size(); i++) {
			Island island = (Island) playerIslands.elementAt(i);
			largeFont.drawString(g, islandNames.elementAt(island.id).toString(), centerX, 30 + 26 * i, Graphics.TOP | Graphics.HCENTER);
			if (i == listCursor) {
				g.setColor(0x000000);
				g.drawRect(20, 30 + 26 * i - 5, 136, 25);
			}
		}
		smallFont.drawString(g, "Ok", 10, 174, Graphics.BOTTOM | Graphics.LEFT);
	}

	private static void islandListKeyPressed(int keyCode) {
		switch (keyCode) {
			case -21:
			case -20:
			case Canvas.KEY_NUM5: // open the colony screens of the island under the cursor
				currentIsland = (Island) playerIslands.elementAt(listCursor);
				currentIslandIndex = currentIsland.id;
				state = 1;
				break;
			case -1: //UP
			case Canvas.KEY_NUM2:
				if (listCursor > 0) {
					listCursor--;
				} else {
					listCursor = playerIslands.size() - 1;
				}
				break;
			case -6: //DOWN
			case Canvas.KEY_NUM8:
				if (listCursor < playerIslands.size() - 1) {
					listCursor++;
				} else {
					listCursor = 0;
				}
				break;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	private static void drawResourceBar(Graphics g) {
		g.setColor(150, 200, 170);
		g.fillRect(0, 176, 176, 2 * centerY - 176);
		for (int i = 0; i < resources.length; i++) {
			int x = 4 + 88 * (i % 2);
			int y = 180 + 20 * (i / 2);
			drawRegion(g, resourceIcons, resourceRects[i], x, y, Graphics.TOP | Graphics.LEFT);
			// While the flash runs the amounts show on every other tick.
			if (resourceFlashTimer % 2 == 0) {
				smallFont.drawString(g, "" + resources[i], x + 20, y + 2, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	private static void drawMessage(Graphics g) {
		int width = 176 - 2 * messageX;
		int height = wrap(messageText, width - 8).size() * smallFont.font.getHeight() + 8;
		g.setColor(0xFFFFFF);
		g.fillRect(messageX, messageY, width, height);
		g.setColor(0x000000);
		g.drawRect(messageX, messageY, width - 1, height - 1);
		drawText(g, messageText, width - 8, messageX + width / 2, messageY + 4);
	}

	/**
	 * Opens the message box at (x, y) over the screen until the next key. The code passes time -1
	 * alone, which keeps the box until that key.
	 */
	static void showMessage(String text, int x, int y, int time, int type) {
		messageText = text;
		messageX = x;
		messageY = y;
		dialogOpen = true;
	}

	/**
	 * Shows tutorial hint n in the message box.
	 */
	static void showHint(int n) {
		switch (n) {
			case 4:
				showMessage("Extraction is built: the island's peasants now extract its resource.", 0, 50, -1, 1);
				break;
			case 6:
				showMessage("Extraction is built: see what this island yields under Extraction.", 0, 50, -1, 1);
				break;
			case 7:
				showMessage("Houses are built: peasants can now be bought under Units.", 0, 50, -1, 1);
				break;
			case 9:
				showMessage("Barracks are built: artillery can now be bought under Units.", 0, 50, -1, 1);
				break;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * How many of the islands have building flag index.
	 */
	static int countBuildings(Vector islands, int index) {
		int count = 0;
		for (int i = 0; i < islands.size(); i++) {
			if (((Island) islands.elementAt(i)).buildings[index]) {
				count++;
			}
		}
		return count;
	}

	/**
	 * The most units of that type the island holds: its type's ColonyScreens.islandCapacities entry
	 * for each counted building, counted as the ship's room is.
	 */
	static int getUnitCapacity(Island island, int unit, Vector islands) {
		return ColonyScreens.islandCapacities[island.type][unit] * countBuildings(islands, ColonyScreens.unitBuildings[unit]);
	}

	static void setHousesBuilt(int id, boolean built) {
		setBuilt(id, 0, built);
	}

	static void setBarracksBuilt(int id, boolean built) {
		setBuilt(id, 1, built);
	}

	static void setAcademyBuilt(int id, boolean built) {
		setBuilt(id, 2, built);
	}

	static void setExtractionBuilt(int id, boolean built) {
		setBuilt(id, 3, built);
	}

	/**
	 * The callers pass true as the third argument; nothing here reads it.
	 */
	static void setGarrisonBuilt(int id, boolean built, boolean flag) {
		setBuilt(id, 4, built);
	}

	private static void setBuilt(int id, int building, boolean built) {
		for (int i = 0; i < playerIslands.size(); i++) {
			Island island = (Island) playerIslands.elementAt(i);
			if (island.id == id) {
				island.buildings[building] = built;
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	static void drawRegion(Graphics g, Image image, int[] rect, int x, int y, int anchor) {
		g.drawRegion(image, rect[0], rect[1], rect[2], rect[3], Sprite.TRANS_NONE, x, y, anchor);
	}

	static void drawImage(Graphics g, Image image, int x, int y, int anchor) {
		g.drawImage(image, x, y, anchor);
	}

	/**
	 * Draws the text in smallFont, wrapped to width, each line centred on x, from y down.
	 */
	static void drawText(Graphics g, String text, int width, int x, int y) {
		Vector lines = wrap(text, width);
		for (int i = 0; i < lines.size(); i++) {
			smallFont.drawString(g, (String) lines.elementAt(i), x, y + i * smallFont.font.getHeight(), Graphics.TOP | Graphics.HCENTER);
		}
	}

	private static Vector wrap(String text, int width) {
		Vector lines = new Vector();
		String line = "";
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf(' ', start);
			if (end < 0) {
				end = text.length();
			}
			String word = text.substring(start, end);
			start = end + 1;
			if (word.length() == 0) {
				continue;
			}
			if (line.length() == 0) {
				line = word;
			} else if (smallFont.font.stringWidth(line + " " + word) > width) {
				lines.addElement(line);
				line = word;
			} else {
				line = line + " " + word;
			}
		}
		if (line.length() > 0) {
			lines.addElement(line);
		}
		return lines;
	}

	private static int[][] frames(int count, int width, int height) {
		int[][] rects = new int[count][];
		for (int i = 0; i < count; i++) {
			rects[i] = new int[] { i * width, 0, width, height };
		}
		return rects;
	}

	private static Image loadImage(String name) {
		try {
			return Image.createImage(name);
		} catch (IOException e) {
			throw new RuntimeException("No image " + name);
		}
	}
}
