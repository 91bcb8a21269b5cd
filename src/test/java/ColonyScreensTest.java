/*
 * Drives the game in MicroEmulator's headless runner. The MIDlet is started once for the whole
 * class. Each test resets the game's static state, sends key codes straight to the canvas's
 * keyPressed and checks the static model fields. Screen text is checked by painting the canvas
 * through RecordingGraphics, which records every string drawn. The game state lives in static
 * fields shared by one canvas, so the @Before reset keeps each test's starting point fixed.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The colony screens as MicroEmulator runs them: keys to the canvas, results read from the model
 * and from a paint into an off-screen image.
 */
public class ColonyScreensTest {

	// The Motorola keypad codes that ColonyScreens reads.
	static final int UP = -1, DOWN = -6, LEFT = -2, RIGHT = -5, OK = -20, BACK = -22;

	/**
	 * Set by startMIDlet once the MIDlet shows a GameCanvas; if that never happens, keys and
	 * screenText fail with a NullPointerException.
	 */
	static GameCanvas canvas;

	@BeforeClass
	public static void startMIDlet() throws Exception {
		// The system class loader option loads the MIDlet with the test's own classes; the
		// instanceof check below and every static field the tests touch rely on that.
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "ColonyMIDlet" });
		// Polls up to 100 times, 50 ms apart (about 5 s), until startApp has made the canvas
		// current.
		for (int i = 0; i < 100 && canvas == null; i++) {
			Object current = MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
			if (current instanceof GameCanvas) {
				canvas = (GameCanvas) current;
			} else {
				Thread.sleep(50);
			}
		}
	}

	/** Each test starts on the island list with a fresh stock, empty islands and an empty ship. */
	@Before
	public void backToTheList() {
		GameCanvas.state = 0;
		GameCanvas.listCursor = 0;
		GameCanvas.dialogOpen = false;
		// Screen 0 is the colony main menu, so the next island opened starts there.
		ColonyScreens.screen = 0;
		ColonyScreens.mainCursor = 0;
		// The four islands come from GameCanvas's static block; 20000 is the starting stock.
		for (int i = 0; i < 4; i++) {
			GameCanvas.resources[i] = 20000;
			island(i).buildings = new boolean[5];
			island(i).units = new int[5];
		}
		GameCanvas.shipUnits = new int[5];
	}

	static Island island(int index) {
		return (Island) GameCanvas.playerIslands.elementAt(index);
	}

	/**
	 * keyPressed is called on the test thread, so each key's effect is complete when the call
	 * returns; the protected method is reachable because the test shares the default package.
	 */
	static void keys(int[] codes) {
		for (int i = 0; i < codes.length; i++) {
			canvas.keyPressed(codes[i]);
		}
	}

	/** From the island list: opens the island's colony screens and main menu entry. */
	static void open(int islandIndex, int menuEntry) {
		// Both cursors are reset so the DOWN counts are absolute: open(2, 3) presses DOWN twice,
		// OK, DOWN three times, OK. The caller must be on the island list.
		GameCanvas.listCursor = 0;
		ColonyScreens.mainCursor = 0;
		for (int i = 0; i < islandIndex; i++) {
			keys(new int[] { DOWN });
		}
		keys(new int[] { OK });
		for (int i = 0; i < menuEntry; i++) {
			keys(new int[] { DOWN });
		}
		keys(new int[] { OK });
	}

	/** Paints the canvas into an off-screen image and returns the text it drew. */
	static String screenText() {
		// Twice the centre gives the canvas size, the height drawResourceBar fills to.
		Image image = Image.createImage(2 * GameCanvas.centerX, 2 * GameCanvas.centerY);
		RecordingGraphics g = new RecordingGraphics(image.getGraphics());
		// paint draws the screen, then the resource bar, then any open message, so the text holds
		// all three in that order.
		canvas.paint(g);
		return g.text.toString();
	}

	@Test
	public void startShowsTheIslandListAndEveryColonyScreen() {
		String list = screenText();
		for (int i = 1; i <= 4; i++) {
			assertTrue(list, list.indexOf("Island " + i) >= 0);
		}
		// List row 2 holds the island with id 2, which is drawn as "Island 3".
		keys(new int[] { DOWN, DOWN, OK });
		assertEquals(island(2), GameCanvas.currentIsland);
		String menu = screenText();
		assertTrue(menu, menu.startsWith("Island 3|Constructions|Units|Extraction|Market|Research"));
		// Main menu entries 0 to 4 open these screen numbers; after each, BACK returns to the menu
		// and DOWN moves to the next entry.
		int[] screens = { 1, 2, 3, 6, 8 };
		for (int i = 0; i < screens.length; i++) {
			keys(new int[] { OK });
			assertEquals(screens[i], ColonyScreens.screen);
			screenText();
			keys(new int[] { BACK, DOWN });
			assertEquals(0, ColonyScreens.screen);
		}
		// BACK on the main menu returns to the island list.
		keys(new int[] { BACK });
		assertEquals(0, GameCanvas.state);
	}

	@Test
	public void constructionsBuildWhenAffordableOnce() {
		// Island 2 is of type 2: no Houses in its list.
		open(1, 0);
		assertTrue(screenText().startsWith("Island 2|Residence|Extraction|Garrison|Ok|Back|"));
		keys(new int[] { BACK, BACK });

		// Island 1 is of type 0; Houses are the last row.
		open(0, 0);
		// UP from the first row wraps to the last row.
		keys(new int[] { UP, OK });
		assertTrue(screenText().indexOf("Do build?") >= 0);
		keys(new int[] { OK });
		assertTrue(island(0).buildings[0]);
		// Houses took 100 of the first resource and 50 of the fourth: 20000 - 100 = 19900 and
		// 20000 - 50 = 19950.
		assertArrayEquals(new int[] { 19900, 20000, 20000, 19950 }, GameCanvas.resources);
		assertTrue(GameCanvas.dialogOpen);
		assertTrue(GameCanvas.messageText.indexOf("peasants") >= 0);
		// The first OK only closes the hint. The second OK hits the built Houses again and leaves
		// the stock unchanged.
		keys(new int[] { OK, OK });
		assertFalse(GameCanvas.dialogOpen);
		assertArrayEquals(new int[] { 19900, 20000, 20000, 19950 }, GameCanvas.resources);
		assertTrue(screenText().indexOf("Builded!") >= 0);

		// Garrison, short of the first resource.
		GameCanvas.resources[0] = 249;
		// BACK, UP moves to the Garrison row. The first OK opens its confirm screen and the second
		// tries to build.
		keys(new int[] { BACK, UP, OK, OK });
		assertEquals(5, ColonyScreens.selectedBuilding);
		assertFalse(island(0).buildings[4]);
		assertTrue(GameCanvas.dialogOpen);
		assertEquals("Для постройки недостаточно ресурсов!", GameCanvas.messageText);
		assertArrayEquals(new int[] { 249, 20000, 20000, 19950 }, GameCanvas.resources);
		// After the refusal the confirm screen stays under the message.
		assertTrue(screenText().indexOf("Do build?") >= 0);
	}

	@Test
	public void unitsAreBoughtUpToTheRoomOfAllHouses() {
		// Houses on two islands: room for 20 * 2 peasants on island 1, a type 0 island.
		island(0).buildings[0] = true;
		island(2).buildings[0] = true;
		open(0, 1);
		keys(new int[] { OK });
		assertEquals(5, ColonyScreens.screen);
		assertTrue(screenText().indexOf("max 40") >= 0);
		keys(new int[] { OK });
		assertEquals(1, island(0).units[0]);
		// One peasant costs 100 of the second resource.
		assertEquals(19900, GameCanvas.resources[1]);

		island(0).units[0] = 40;
		keys(new int[] { OK });
		assertEquals(40, island(0).units[0]);
		assertEquals("There is no space in the island!", GameCanvas.messageText);
		assertEquals(19900, GameCanvas.resources[1]);

		island(0).units[0] = 0;
		// Of the two OKs, the first only closes the no-space message and the second tries to buy
		// with 99, under the cost of 100.
		GameCanvas.resources[1] = 99;
		keys(new int[] { OK, OK });
		assertEquals(0, island(0).units[0]);
		assertEquals("It is not enough resources for construction!", GameCanvas.messageText);

		// Infantry needs a Garrison: the cursor stays on the ship button.
		GameCanvas.dialogOpen = false;
		keys(new int[] { BACK, DOWN, OK, LEFT });
		assertEquals(1, ColonyScreens.selectedUnit);
		assertEquals(1, ColonyScreens.buyCursor);
		screenText();
	}

	@Test
	public void shipLoadsUnloadsAndBuysTheUnitShown() {
		island(0).buildings[0] = true;
		island(0).buildings[2] = true;
		island(0).units[0] = 2;
		open(0, 1);
		ColonyScreens.islandCursor = 0;
		// OK opens the buy screen, RIGHT moves to the ship button and OK opens the ship screen.
		keys(new int[] { OK, RIGHT, OK });
		assertEquals(7, ColonyScreens.screen);
		screenText();

		keys(new int[] { UP });
		assertEquals(1, GameCanvas.shipUnits[0]);
		assertEquals(1, island(0).units[0]);
		// The ship's room: 20 peasants for the one island with Houses.
		GameCanvas.shipUnits[0] = 20;
		keys(new int[] { UP });
		assertEquals("There is no space in the ship!", GameCanvas.messageText);
		assertEquals(1, island(0).units[0]);
		// The first DOWN only closes the no-space message, so one peasant moves: the ship goes
		// from 20 to 19 and the island from 1 to 2.
		keys(new int[] { DOWN, DOWN });
		assertEquals(19, GameCanvas.shipUnits[0]);
		assertEquals(2, island(0).units[0]);
		// 20 fills the island's own room, so unloading is refused.
		island(0).units[0] = 20;
		keys(new int[] { DOWN });
		assertEquals("There is no space in the island!", GameCanvas.messageText);
		assertEquals(19, GameCanvas.shipUnits[0]);

		// Infantry is locked; musketeers are bought here.
		GameCanvas.dialogOpen = false;
		// Infantry needs a Garrison, so OK buys nothing and opens no message.
		keys(new int[] { RIGHT, OK });
		assertEquals(0, island(0).units[1]);
		assertFalse(GameCanvas.dialogOpen);
		// Musketeers need the Academy built above.
		keys(new int[] { RIGHT, OK });
		assertEquals(1, island(0).units[2]);

		// Back shows the musketeers, and the buy button buys them, not the units list's peasants.
		keys(new int[] { BACK });
		assertEquals(5, ColonyScreens.screen);
		assertTrue(screenText().indexOf("Musketeers") >= 0);
		// LEFT moves to the buy button, so a second musketeer is bought and the peasants stay at
		// 20.
		keys(new int[] { LEFT, OK });
		assertEquals(2, island(0).units[2]);
		assertEquals(20, island(0).units[0]);

		// The other two versions' unit screens buy the unit shown after Back from the ship too.
		island(0).units = new int[5];
		ColonyMenu.screenState = 2;
		ColonyMenu.unitCursor = 0;
		ColonyMenu.islandCursor = 0;
		int[] menuKeys = { OK, RIGHT, OK, RIGHT, RIGHT, BACK, LEFT, OK };
		for (int i = 0; i < menuKeys.length; i++) {
			ColonyMenu.handleKey(menuKeys[i]);
		}
		assertEquals(1, island(0).units[2]);
		assertEquals(0, island(0).units[0]);
		GameScreens.screen = 2;
		GameScreens.unitIndex = 0;
		GameScreens.shipIndex = 0;
		int[] lgKeys = { 53, 54, 53, 54, 54, -203, 52, 53 };
		for (int i = 0; i < lgKeys.length; i++) {
			GameScreens.onKey(lgKeys[i]);
		}
		// The count is 2 because the ColonyMenu flow left one musketeer.
		assertEquals(2, island(0).units[2]);
		assertEquals(0, island(0).units[0]);
	}

	@Test
	public void extractionShowsThePeasantsOnceBuilt() {
		open(1, 2);
		assertTrue(screenText().indexOf("There is no extraction") >= 0);
		// The keys go back to the menu, up to Constructions and down to the Extraction row, then
		// confirm and build.
		keys(new int[] { BACK, UP, UP, OK, DOWN, OK, OK });
		assertTrue(island(1).buildings[3]);
		assertTrue(GameCanvas.messageText.indexOf("Extraction is built") >= 0);
		island(1).units[0] = 7;
		// OK closes the hint, BACK BACK returns to the main menu and DOWN DOWN moves to
		// Extraction.
		keys(new int[] { OK, BACK, BACK, DOWN, DOWN, OK });
		assertEquals(3, ColonyScreens.screen);
		assertTrue(screenText().indexOf("7 gold per hour") >= 0);
	}

	@Test
	public void marketTrades100ForTen() {
		open(0, 3);
		ColonyScreens.slotCursor = 0;
		// One trade takes 100 of the second resource and gives 10 of the third: 19900 and 20010.
		keys(new int[] { DOWN, RIGHT, DOWN, OK });
		assertArrayEquals(new int[] { 20000, 19900, 20010, 20000 }, GameCanvas.resources);
		assertEquals(15, GameCanvas.resourceFlashTimer);
		screenText();
		// 99 is under the 100 a trade takes, so the stock stays unchanged.
		GameCanvas.resources[1] = 99;
		keys(new int[] { OK });
		assertArrayEquals(new int[] { 20000, 99, 20010, 20000 }, GameCanvas.resources);
	}

	@Test
	public void researchIsPaidAndAppliedOnce() {
		// Research changes these statics and @Before leaves them alone, so the test records them
		// first and checks the changes against them.
		int speed = GameCanvas.shipSpeed, rate = GameCanvas.extractionRate;
		int[] attack = { UnitStats.attack[0], UnitStats.attack[1], UnitStats.attack[2], UnitStats.attack[3] };
		int cannon = ColonyScreens.unitCosts[4][0];
		open(0, 4);
		ColonyScreens.researchCursor = 0;

		// 9999 is below the first research's cost in the third resource.
		GameCanvas.resources[2] = 9999;
		keys(new int[] { OK });
		assertFalse(ColonyScreens.researched[0]);
		assertEquals("It is not enough resources for research!", GameCanvas.messageText);
		// This OK closes the message.
		keys(new int[] { OK });

		// Each pass restores the stock, then confirms and pays with OK OK. It checks that exactly
		// that row of researchCosts was charged, then moves RIGHT to the next research.
		for (int r = 0; r < 6; r++) {
			for (int p = 0; p < 4; p++) {
				GameCanvas.resources[p] = 20000;
			}
			keys(new int[] { OK, OK });
			assertTrue(ColonyScreens.researched[r]);
			for (int p = 0; p < 4; p++) {
				assertEquals(20000 - ColonyScreens.researchCosts[r][p], GameCanvas.resources[p]);
			}
			assertTrue(screenText().indexOf("Investigated!") >= 0);
			keys(new int[] { RIGHT });
		}
		assertEquals(speed + 1, GameCanvas.shipSpeed);
		assertEquals(rate + 1, GameCanvas.extractionRate);
		// Attack rises by half, rounded down: 10, 12, 8 and 30 become 15, 18, 12 and 45.
		assertArrayEquals(new int[] { attack[0] + attack[0] / 2, attack[1] + attack[1] / 2, attack[2] + attack[2] / 2, attack[3] + attack[3] / 2 }, UnitStats.attack);
		// The artillery cost is halved, rounding the cut down: 75 would become 75 - 37 = 38.
		assertEquals(cannon - cannon / 2, ColonyScreens.unitCosts[4][0]);
	}

	@Test
	public void anOpenMessageTakesTheNextKeyAlone() {
		// With none of the first resource, building on row 1 is refused.
		GameCanvas.resources[0] = 0;
		open(0, 0);
		keys(new int[] { DOWN, OK, OK });
		assertTrue(GameCanvas.dialogOpen);
		assertTrue(screenText().indexOf("Для постройки") >= 0);
		// BACK only closes the message, so the confirm screen (4) stays; the next BACK leaves it
		// for screen 1.
		keys(new int[] { BACK });
		assertFalse(GameCanvas.dialogOpen);
		assertEquals(4, ColonyScreens.screen);
		keys(new int[] { BACK });
		assertEquals(1, ColonyScreens.screen);
	}

	/** Draws into an image's Graphics and keeps the strings, in order, each followed by '|'. */
	static class RecordingGraphics extends Graphics {
		final Graphics g;
		/**
		 * A new instance per screenText, so the text covers one paint.
		 */
		final StringBuffer text = new StringBuffer();

		RecordingGraphics(Graphics g) {
			this.g = g;
		}

		public void drawString(String s, int x, int y, int anchor) {
			text.append(s).append('|');
			g.drawString(s, x, y, anchor);
		}

		public void setFont(Font font) {
			g.setFont(font);
		}

		public void setColor(int rgb) {
			g.setColor(rgb);
		}

		public void setColor(int r, int gr, int b) {
			g.setColor(r, gr, b);
		}

		public void fillRect(int x, int y, int w, int h) {
			g.fillRect(x, y, w, h);
		}

		public void drawRect(int x, int y, int w, int h) {
			g.drawRect(x, y, w, h);
		}

		public void drawImage(Image image, int x, int y, int anchor) {
			g.drawImage(image, x, y, anchor);
		}

		public void drawRegion(Image image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
			g.drawRegion(image, sx, sy, w, h, transform, x, y, anchor);
		}
	}
}
