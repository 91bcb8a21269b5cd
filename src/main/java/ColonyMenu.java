/*
 * Runs the colony management screens of a MIDP game as a static state machine: screenState picks
 * which screen drawScreen paints and how handleKey reacts to each key. From the category list the
 * player reaches building, unit, extraction, market and research screens, and the unit details
 * screen leads on to a ship transfer screen. Every screen reads the shared
 * GameCanvas.currentIsland, and purchases test canAfford before deducting with payCost from
 * GameCanvas.resources. The cursor fields keep menu positions between key presses and frames, and
 * the name, cost and description tables are indexed in parallel by building, unit or research
 * number.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ColonyMenu {

    /**
     * Screen numbers: 0 category list, 1 building list, 2 unit list, 3 extraction report, 4
     * building details, 5 unit details, 6 market, 7 ship transfer, 8 research. drawScreen and
     * handleKey both switch on these values, so a new screen needs a case in each.
     */
    static int screenState = 0;
    /**
     * The order of these names matches the categoryIndex cases in handleKey, which lead to screens
     * 1, 2, 3, 6 and 8 in that order.
     */
    final static String[] categoryNames = {"Constructions", "Units", "Extraction", "Market", "Research"};
    /**
     * Kept within 0 to categoryNames.length - 1 by the up and down keys, which wrap at both ends.
     */
    public static int categoryIndex = 0;
    /**
     * A position within the current colony's buildingOptions row, not a buildingNames index. It is
     * reset to 0 each time screen 1 is entered, because rows differ in length between colony
     * types.
     */
    public static int itemIndex = 0;
    /**
     * An index into unitNames on screen 2. It is copied into selectedUnit when Ok opens the unit
     * details screen.
     */
    public static int unitCursor = 0;
    /**
     * buildingChoice indexes this array and also buildingDescriptions and buildCosts, and
     * drawBuildingInfo takes its image from column buildingChoice * 50. All four must therefore
     * keep the same six-entry order.
     */
    final static String[] buildingNames = {"Residence", "Houses", "Barracks",
                                     "Academy", "Extraction", "Garrison"};
    /**
     * Rows are indexed by colony.type and hold indices into buildingNames. Row lengths differ, so
     * itemIndex must stay below the current row's length.
     */
    final static int[][] buildingOptions = {
        {0, 4,  5 , 1},
        {0, 4,  5 , 1},
        {0, 4,  5},
        {0, 4,  5 , 2},
        {0, 4,  5 , 3}

    };
    final static boolean[][] availability = {
        {true , true , false, false, false},
        {false, false, false, true , false},
        {false, false, false, false, true},
        {true , true , true , true , true},
        {true , true , true , true , true}

    };
    final static int[][] islandCapacities = {
        {20, 10, 20, 5, 8},
        {20, 10, 20, 5, 8},
        {10, 10, 30, 8, 8},
        {10, 10, 20, 5, 12},
        {10, 10, 40, 10, 4}
    };
    /**
     * This is indexed by unit type. It is multiplied by the building count for unitBuildings[u] to
     * give ship room for that type.
     */
    final static int[] slotCapacities = {20, 10, 40, 10, 4};
    /**
     * Holds an index into colony.buildings for each unit type, which is one less than the
     * buildingNames index: 0 Houses, 1 Barracks, 2 Academy, 3 Extraction, 4 Garrison. The values
     * match the building each unit needs in isAvailable, so Infantry counts Garrisons and
     * Artillery counts Barracks.
     */
    final static int[] unitBuildings = {0, 4, 2, 2, 1};

    /**
     * A buildingNames index, not a list position. It is set on screen 1 by translating itemIndex
     * through buildingOptions.
     */
    static int buildingChoice = 0;
    /**
     * Set from unitCursor when screen 5 opens, or from islandCursor when Back leaves the ship
     * screen. Values 1 to 4 also select UnitStats entries at selectedUnit - 1.
     */
    static int selectedUnit = 0;
    public static final String[] unitNames = {
        "Peasants", "Infantry", "Musketeers",
        "Officers", "Artillery"
    };
    /**
     * Wraps text to the screen width minus a 10-pixel margin on each side. For example, a centerX
     * of 64 gives 108.
     */
    public static final int textWidth = 2 * GameCanvas.centerX-20;
    /**
     * The left-column resource offered in a market trade. It stays -1 until a left or right key is
     * pressed while the cursor is in the left column.
     */
    public static int pickedSlot = -1;
    /**
     * Market cursor: 0 to 3 is the left column (the resource to give) and 4 to 7 is the right
     * column, where slotCursor - 4 is the resource to receive.
     */
    public static int slotCursor = 0;
    /**
     * A unit type index on the ship screen, from 0 to shipUnits.length - 1. Index 0 is the
     * peasants column.
     */
    public static int islandCursor = 0;
    /**
     * One row per research, matching researchDescriptions. The four columns are resource amounts
     * in the same order as resources and resourceRects, and zero entries are left out of the cost
     * display.
     */
    public static final int[][] researchCosts = {
        {0, 0, 10000, 0},
        {5000, 0, 10000, 0},
        {0, 0, 5000, 5000},
        {0, 0, 0, 15000},
        {0, 0, 7000, 3000},
        {10000, 10000, 10000, 10000}
    };
    /**
     * Runs from 0 to 5 and wraps using researchDescriptions.length. Rows 0 to 2 are drawn as the
     * top icon row and rows 3 to 5 as the bottom row.
     */
    public static int researchCursor = 0;
    /**
     * This is indexed in parallel with researchCosts, researchDescriptions and iconRects 9–14, so
     * all must keep six entries.
     */
    public static boolean[] researched = {
        false, false, false, false, false, false
    };
    public static final String[] researchDescriptions = {
        "Allows you to observe your enemy movements.",
        "Your ship moves faster.",
        "The loss from  cannon and musket increases. ",
        "The attack of infantry and officer  increases.",
        "The price of cannon production decreases. ",
        "The resources extraction  accelerates."
    };
    public static final String[][] buildingDescriptions = {
        {"The main\u0435", "colony", "building", "", ""},
        {"Peasants", "are live", "in houses", "", ""},
        {"The military", "live in", "barracks", "", ""},
        {"Allows to", "instruct", "the military", "", ""},
        {"Allows to", "extract", "the resources", "", ""},
        {"Allows to", "create", "infantry", "", ""}
    };
    /**
     * Row 0 is the Residence and is all zeros. drawBuildingInfo skips the cost display for it, and
     * handleKey has no build case for it.
     */
    public static final int[][] buildCosts = {
        {0, 0, 0, 0},
        {100, 0, 0, 50},
        {100, 0, 500, 300},
        {0, 0, 500, 300},
        {10, 10, 10, 10},
        {250, 0, 250, 250}
    };
    public static final int  centerX = GameCanvas.centerX;
    public static final String[] unitDescriptions = {
        "Allow to extract resources in colonies",
        "The main military unit",
        "Armed with musket is used for enemy bombardment",
        "Armed with pistol and sabre",
        "Powerful heavy guns with great losses"
    };
    /**
     * This array is not final because research 4 halves the Artillery row at run time.
     */
    public static int[][] unitCosts = {
        {0, 100, 0, 0},
        {50, 100, 0, 0},
        {20, 100, 50, 50},
        {0, 200, 200, 100},
        {300, 300, 400, 250}
    };

    /**
     * Paints only and changes no state. Screens 4 and 5 draw their own button labels. Screens 3
     * and 7 leave the left label empty, and drawShip may fill it with "Build".
     */
    static void drawScreen(Graphics g) {
        switch (screenState) {
            case 0:
                drawCategories(g);
                drawButtons(g, "Ok", "Back");
                break;
            case 1:
                drawBuildingList(g);
                drawButtons(g, "Ok", "Back");
                break;
            case 2:
                drawUnitList(g);
                drawButtons(g, "Ok", "Back");
                break;
            case 3:
                drawExtraction(g);
                drawButtons(g, "", "Back");
                break;
            case 4:
                drawBuildingInfo(g);
                break;
            case 5:
                drawUnitInfo(g);
                break;
            case 6:
                drawMarket(g);
                drawButtons(g, "Ok", "Back");
                break;
            case 7:
                drawShip(g);
                drawButtons(g, "", "Back");
                break;
            case 8:
                drawResearch(g);
                drawButtons(g,"Ok","Back");
                break;
        }
    }

    /**
     * 0 means Ok buys a new unit on the island. 1 means Ok opens the ship transfer screen.
     * handleKey sets it on entering screen 5 and allows toggling only when the unit's building
     * exists.
     */
    public static int transferMode = 1;

    /**
     * The left label is anchored bottom-left at x = 7 and the right label bottom-right at x = 121,
     * both on the 128-pixel baseline.
     */
    private static void drawButtons(Graphics g, String left, String right) {
        GameCanvas.largeFont.drawString(g, left, 7, 128, Graphics.BOTTOM | Graphics.LEFT);
        GameCanvas.largeFont.drawString(g, right, 121, 128, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * Rows sit 22 pixels apart from y = 16. The box starts 5 pixels above the text, so category 2
     * has its text at y = 60 and its box at y = 55, 68 by 20 pixels.
     */
    private static void drawCategories(Graphics g) {
        drawBackground(g);
        for (int i = 0; i < categoryNames.length; i++) {
            GameCanvas.largeFont.drawString(g, categoryNames[i], GameCanvas.centerX, 16 + 22 * i, Graphics.TOP | Graphics.HCENTER);
            if (i == categoryIndex) {
                g.setColor(0);
                g.drawRect(30, 16 + 22 * i - 5, 68, 20);
            }
        }
    }

    /**
     * Shows only the buildings offered for this colony's type. The labels come from buildingNames
     * through the row's index values.
     */
    private static void drawBuildingList(Graphics g) {
        drawBackground(g);
        Island colony = GameCanvas.currentIsland;
        for (int i = 0; i < buildingOptions[colony.type].length; i++) {
            int[] options = buildingOptions[colony.type];
            GameCanvas.largeFont.drawString(g, buildingNames[options[i]], GameCanvas.centerX, 15 + 22 * i, Graphics.TOP | Graphics.HCENTER);
            if (itemIndex == i) {
                g.setColor(0);
                g.drawRect(30, 15 + 22 * i - 5, 68, 20);
            }
        }
    }

    /**
     * Uses a 20-pixel row pitch instead of 22. The colour is set once before the loop because the
     * font call is followed only by drawRect.
     */
    private static void drawUnitList(Graphics g) {
        drawBackground(g);
        g.setColor(0);
        for (int i = 0; i < unitNames.length; i++) {
            GameCanvas.largeFont.drawString(g, unitNames[i], GameCanvas.centerX, 16 + 20 * i, Graphics.TOP | Graphics.HCENTER);
            if (unitCursor == i) {
                g.drawRect(30, 16 + 20 * i - 5, 68, 20);
            }
        }
    }

    /**
     * Reports output only if the extraction building (colony.buildings[3]) exists. Otherwise it
     * shows instructions to build one.
     */
    private static void drawExtraction(Graphics g) {
        drawBackground(g);
        // Image column 200 equals buildingChoice 4 × 50, the same picture drawBuildingInfo shows
        // for the Extraction building.
        GameCanvas.drawRegion(g, GameCanvas.buildingsImage, new int[]{200, 0, 51, 39}, GameCanvas.centerX, 5, Graphics.TOP | Graphics.HCENTER);
        Island colony = GameCanvas.currentIsland;
        if (colony.buildings[3]) {
            switch (colony.type) {
                case 0:
                case 1:
                    // The amount shown is the peasant count, colony.units[0]. The colony type
                    // chooses the resource word, and types 0 and 1 both report food.
                    GameCanvas.drawText(g, colony.units[0] + "food per hour is\\are extracted in the island", textWidth, GameCanvas.centerX, 70);
                    break;
                case 2:
                    GameCanvas.drawText(g, colony.units[0] + " gold per hour  is\\are extracted in the island", textWidth, GameCanvas.centerX, 70);

                    break;
                case 3:
                    GameCanvas.drawText(g, colony.units[0] + " metal  per hour is\\are extracted in the island", textWidth, GameCanvas.centerX, 70);
                    break;
                case 4:
                    GameCanvas.drawText(g, colony.units[0] + " wood per hour is\\are extracted in the island", textWidth, GameCanvas.centerX, 70);
                    break;
            }
     
        } else {
            GameCanvas.drawText(g,  "There is no extraction in this island To start the extraction you must build a relevant building.", textWidth, GameCanvas.centerX, 70);
        }
    }

    /**
     * Draws four rows of resource icons, one row per resourceRects entry, 26 pixels apart. The
     * left column is the resource given and the right column the resource received.
     */
    private static void drawMarket(Graphics g) {
        drawBackground(g);
        for (int i = 0; i < GameCanvas.resourceRects.length; i++) {
            if (i == pickedSlot) {
                g.setColor(0xFF0000);
                g.fillRect(30, 14 + i * 26, 19, 19);
            }
            // The cyan cursor box is drawn after the red picked box, so it covers it when both are
            // on the same left-column row. A right-column cursor, slotCursor - 4, is drawn at x =
            // 79 instead.
            if (i == slotCursor) {
                g.setColor(0xFFFF);
                g.fillRect(30, 14 + i * 26, 19, 19);
            } else if (i == slotCursor - 4) {
                g.setColor(0xFFFF);
                g.fillRect(79, 14 + i * 26, 19, 19);
            }
            GameCanvas.drawRegion(g, GameCanvas.resourceIcons, GameCanvas.resourceRects[i], 32, 16 + i * 26, 0);
            // The fixed labels 100 and 10 show the trade rate that handleKey applies on screen 6:
            // give 100 of one resource, get 10 of another.
            GameCanvas.largeFont.drawString(g, "100", 50, 16 + i * 26, 0);
            GameCanvas.drawRegion(g, GameCanvas.resourceIcons, GameCanvas.resourceRects[i], 96, 16 + i * 26, Graphics.TOP | Graphics.RIGHT);
            GameCanvas.largeFont.drawString(g, "10", 100, 16 + i * 26, Graphics.TOP | Graphics.LEFT);

        }
    }

    /**
     * The top row shows ship counts (shipUnits) and the bottom row shows island counts
     * (island.units). Peasants sit in their own column at x = 10, and unit type i + 1 sits at x =
     * 31 + 21·i.
     */
    private static void drawShip(Graphics g) {
        drawBackground(g);
        Island island = GameCanvas.currentIsland;
        GameCanvas.largeFont.drawString(g, "Ship", GameCanvas.centerX, 5, Graphics.TOP | Graphics.HCENTER);
        GameCanvas.largeFont.drawString(g, "Island", GameCanvas.centerX, 127, Graphics.BOTTOM | Graphics.HCENTER);
        GameCanvas.drawRegion(g, GameCanvas.peasantImage, new int[]{0, 0, 14, 14}, 10, 20, 0);
        GameCanvas.drawRegion(g, GameCanvas.peasantImage, new int[]{0, 0, 14, 14}, 10, 98, Graphics.BOTTOM | Graphics.LEFT);

        GameCanvas.smallFont.drawString(g, "" + GameCanvas.shipUnits[0], 17, 40, Graphics.TOP | Graphics.HCENTER);
        GameCanvas.smallFont.drawString(g, "" + island.units[0], 17, 58, Graphics.BOTTOM | Graphics.HCENTER);
        // Runs one fewer time than shipUnits.length because index 0, peasants, is drawn above from
        // peasantImage. Sprite rect i therefore belongs to unit i + 1.
        for (int i = 0; i < GameCanvas.shipUnits.length - 1; i++) {
            if (Settings.side == 0) {
                GameCanvas.drawRegion(g, GameCanvas.firstSideUnits, GameCanvas.firstSideUnitRects[i], 31 + i * 21, 20, 0);
                GameCanvas.drawRegion(g, GameCanvas.firstSideUnits, GameCanvas.firstSideUnitRects[i], 31 + i * 21, 98, Graphics.BOTTOM | Graphics.LEFT);
            } else {
                GameCanvas.drawRegion(g, GameCanvas.secondSideUnits, GameCanvas.secondSideUnitRects[i], 31 + i * 21, 20, 0);
                GameCanvas.drawRegion(g, GameCanvas.secondSideUnits, GameCanvas.secondSideUnitRects[i], 31 + i * 21, 98, Graphics.BOTTOM | Graphics.LEFT);
            }
            GameCanvas.smallFont.drawString(g, "" + GameCanvas.shipUnits[i + 1], 38 + i * 21, 40, Graphics.TOP | Graphics.HCENTER);
            GameCanvas.smallFont.drawString(g, "" + island.units[i + 1], 38 + i * 21, 58, Graphics.BOTTOM | Graphics.HCENTER);
        }
        // The cursor steps 21 pixels to line up with the columns. For example, islandCursor 1
        // gives x = 31, the first soldier column, and 0 gives x = 10, the peasants.
        g.drawImage(GameCanvas.cursorImage, 10 + islandCursor * 21, 50, 0);
        // "Build" appears only when the building that unit type needs exists on this island.
        // Pressing Ok then calls buyUnit for islandCursor.
        if (isAvailable(islandCursor)) {
            drawButtons(g, "Build", "");
        }
    }
    /**
     * Lays six research icons out in two rows of three around centerX. The left icons are
     * right-anchored at centerX - 25, the middle ones centred, and the right ones left-anchored at
     * centerX + 25.
     */
    private static void drawResearch(Graphics g) {
        drawBackground(g);
        GameCanvas.drawRegion(g, GameCanvas.iconsImage, GameCanvas.iconRects[9], GameCanvas.centerX-25, 10, Graphics.TOP | Graphics.RIGHT);
        GameCanvas.drawRegion(g, GameCanvas.iconsImage, GameCanvas.iconRects[10], GameCanvas.centerX, 10, Graphics.TOP | Graphics.HCENTER);
        GameCanvas.drawRegion(g, GameCanvas.iconsImage, GameCanvas.iconRects[11], GameCanvas.centerX+25, 10, 0);
        GameCanvas.drawRegion(g, GameCanvas.iconsImage, GameCanvas.iconRects[12], GameCanvas.centerX-25, 36, Graphics.TOP | Graphics.RIGHT);
        GameCanvas.drawRegion(g, GameCanvas.iconsImage, GameCanvas.iconRects[13], GameCanvas.centerX, 36, Graphics.TOP | Graphics.HCENTER);
        GameCanvas.drawRegion(g, GameCanvas.iconsImage, GameCanvas.iconRects[14], GameCanvas.centerX+25, 36, 0);
        g.setColor(0xFF0000);
        // Cursors 0–2 are the top icon row and 3–5 the bottom row, matching iconRects 9–14.
        switch (researchCursor) {
            case 0:
                g.drawRect(GameCanvas.centerX-25-25, 9, 25, 25);
                break;
            case 1:
                g.drawRect(GameCanvas.centerX-13, 9, 25, 25);
                break;
            case 2:
                g.drawRect(GameCanvas.centerX+24, 9, 25, 25);
                break;
            case 3:
                g.drawRect(GameCanvas.centerX-25-25, 35, 25, 25);
                break;
            case 4:
                g.drawRect(GameCanvas.centerX-13, 35, 25, 25);
                break;
            case 5:
                g.drawRect(GameCanvas.centerX+24, 35, 25, 25);
                break;
        }
        // Draw research description
        GameCanvas.drawText(g, researchDescriptions[researchCursor], 64, GameCanvas.centerX, 50);
        // Draw research costs
        int count = 0;
        // Counts the non-zero costs so the loop below can spread only those across 96 pixels.
        // Every researchCosts row has at least one non-zero cost, so count is never 0 here.
        for (int i = 0; i < 4; ++i) {
            if (researchCosts[researchCursor][i] != 0) {
                ++count;
            }
        }
        int cnt = 0;
        for (int i = 0; i < 4; ++i) {
            // For example, research 2 costs {0, 0, 5000, 5000}: count is 2, step is 48, and the
            // two icons get xPos 24 and 72. They are right-anchored at x = 46 and x = 94.
            int step = 96 / count;
            int xPos = cnt * step + step / 2;
            if (researchCosts[researchCursor][i] != 0) {
                // Draw the icon itself
                GameCanvas.drawRegion(g, GameCanvas.resourceIcons, GameCanvas.resourceRects[i], 22 + xPos, 87, Graphics.TOP | Graphics.RIGHT);
                // Draw how much the research costs
                GameCanvas.largeFont.drawString(g, "" + researchCosts[researchCursor][i], 15 + xPos, 102, Graphics.TOP | Graphics.HCENTER);
                // cnt advances only for drawn costs, so resources with zero cost leave no gap in
                // the row.
                ++cnt;
            }
        }
        
        // If research not yet made
        if (!researched[researchCursor]) {
            // Draw OK button
            drawButtons(g, "Ok", "");
        }
        else { // Else draw "Done"
            // Ok only acts on research not yet done. handleKey returns without effect for finished
            // research, and this label shows that state.
            drawButtons(g, "Done", "");
        }
        
    }

    /**
     * Shows the name, picture, five description lines and cost of buildingChoice. It then shows
     * either an "ok" build prompt or "Builded!" when the matching colony.buildings flag is set.
     */
    private static void drawBuildingInfo(Graphics g) {
        drawBackground(g);
        GameCanvas.largeFont.drawString(g, buildingNames[buildingChoice], GameCanvas.centerX, 5, Graphics.TOP | Graphics.HCENTER);
        // Each building picture is a 51×39 region at column buildingChoice × 50 of buildingsImage,
        // so picture order must match buildingNames.
        GameCanvas.drawRegion(g, GameCanvas.buildingsImage, new int[]{buildingChoice * 50, 0, 51, 39}, 7, 15, 0);
        for (int i = 0; i < 5; i++) {
            if (i < 4) {
                GameCanvas.largeFont.drawString(g, buildingDescriptions[buildingChoice][i], 65, 16 + i * 10, 0);
            } else {
                GameCanvas.largeFont.drawString(g, buildingDescriptions[buildingChoice][i], centerX, 16 + i * 10, Graphics.TOP | Graphics.HCENTER);
            }
        }
        // Skips the Residence, whose cost row is all zeros. That keeps count from being 0 in the
        // division 96 / count below.
        if (buildingChoice != 0) {

            int count = 0;
            for (int i = 0; i < 4; ++i) {
                if (buildCosts[buildingChoice][i] != 0) {
                    ++count;
                }
            }
            int cnt = 0;
            for (int i = 0; i < 4; ++i) {
                // For example, Barracks costs {100, 0, 500, 300}: count is 3, step is 32, and xPos
                // is 16, 48 and 80.
                int step = 96 / count;
                int xPos = cnt * step + step / 2;
                if (buildCosts[buildingChoice][i] != 0) {
                    // Draw the icon itself
                    GameCanvas.drawRegion(g, GameCanvas.resourceIcons, GameCanvas.resourceRects[i], 22 + xPos, 66, Graphics.TOP | Graphics.RIGHT);
                    // Draw how much the building costs
                    GameCanvas.largeFont.drawString(g, "" + buildCosts[buildingChoice][i], 20 + xPos, 83, Graphics.TOP | Graphics.RIGHT);
                    ++cnt;
                }
            }
        }

        // Building k from 1 to 5 in buildingNames is stored as colony.buildings[k - 1]. The
        // Residence has no flag and is always shown as built.
        Island colony = GameCanvas.currentIsland;
        boolean built = false;
        switch (buildingChoice) {
            case 0:
                built = true;
                break;
            case 1:
                built = colony.buildings[0];
                break;
            case 2:
                built = colony.buildings[1];
                break;
            case 3:
                built = colony.buildings[2];
                break;
            case 4:
                built = colony.buildings[3];
                break;
            case 5:
                built = colony.buildings[4];
                break;

        }

        if (!built) {
            GameCanvas.drawRegion(g, GameCanvas.iconsImage, new int[]{0, 0, 24, 20}, GameCanvas.centerX, 127, Graphics.BOTTOM | Graphics.HCENTER);
            GameCanvas.largeFont.drawString(g, "ok", 7, 127, Graphics.BOTTOM | Graphics.LEFT);
        } else {
            GameCanvas.largeFont.drawString(g, "Builded!", GameCanvas.centerX, 117, Graphics.BOTTOM | Graphics.HCENTER);
        }
        GameCanvas.largeFont.drawString(g, "back", 121, 127, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * Shows the unit's picture, attack and defence for soldiers, cost, current count and island
     * capacity. It then draws the buy and transfer icons, with a yellow box behind the one chosen
     * by transferMode.
     */
    private static void drawUnitInfo(Graphics g) {
        drawBackground(g);

        GameCanvas.largeFont.drawString(g, unitNames[selectedUnit], GameCanvas.centerX, 5, Graphics.TOP | Graphics.HCENTER);
        // Peasants use the whole peasantImage. Units 1 to 4 use the side's sprite sheet at rect
        // selectedUnit - 1, so Artillery's fixed rect 3 follows the same rule.
        switch (selectedUnit) {
            case 0:
                g.drawImage(GameCanvas.peasantImage, 20, 10, Graphics.TOP | Graphics.HCENTER);
                break;
            case 1:
            case 2:
            case 3:
                if (Settings.side == 0) {
                    GameCanvas.drawRegion(g, GameCanvas.firstSideUnits, GameCanvas.firstSideUnitRects[selectedUnit - 1], 20, 10, Graphics.TOP | Graphics.HCENTER);
                } else {
                    GameCanvas.drawRegion(g, GameCanvas.secondSideUnits, GameCanvas.secondSideUnitRects[selectedUnit - 1], 20, 10, Graphics.TOP | Graphics.HCENTER);
                }
                break;
            case 4:
                if (Settings.side == 0) {
                    GameCanvas.drawRegion(g, GameCanvas.firstSideUnits, GameCanvas.firstSideUnitRects[3], 20, 10, Graphics.TOP | Graphics.HCENTER);
                } else {
                    GameCanvas.drawRegion(g, GameCanvas.secondSideUnits, GameCanvas.secondSideUnitRects[3], 20, 10, Graphics.TOP | Graphics.HCENTER);
                }
                break;
        }

        // UnitStats arrays have no peasant entry and start at Infantry, so the index is
        // selectedUnit - 1.
        if (selectedUnit != 0) {
            GameCanvas.drawRegion(g, GameCanvas.statIconsImage, new int[]{0, 0, 15, 15}, GameCanvas.centerX - 20, 25, Graphics.TOP | Graphics.RIGHT);
            GameCanvas.drawRegion(g, GameCanvas.statIconsImage, new int[]{15, 0, 15, 15}, GameCanvas.centerX + 20, 25, Graphics.TOP | Graphics.LEFT);
            GameCanvas.largeFont.drawString(g, "" + UnitStats.attack[selectedUnit - 1], GameCanvas.centerX - 19, 25, Graphics.TOP | Graphics.LEFT);
            GameCanvas.largeFont.drawString(g, "" + UnitStats.defense[selectedUnit - 1], GameCanvas.centerX + 20 + 16, 25, Graphics.TOP | Graphics.LEFT);
        }

        int count = 0;
        for (int i = 0; i < 4; ++i) {
            if (unitCosts[selectedUnit][i] != 0) {
                ++count;
            }
        }
        int cnt = 0;
        for (int i = 0; i < 4; ++i) {
            // For example, Musketeers cost {20, 100, 50, 50}: count is 4, step is 24, and xPos is
            // 12, 36, 60 and 84.
            int step = 96 / count;
            int xPos = cnt * step + step / 2;
            if (unitCosts[selectedUnit][i] != 0) {
                // Draw the icon itself
                GameCanvas.drawRegion(g, GameCanvas.resourceIcons, GameCanvas.resourceRects[i], 22 + xPos, 67, Graphics.TOP | Graphics.RIGHT);
                // Draw how much the unit costs
                GameCanvas.largeFont.drawString(g, "" + unitCosts[selectedUnit][i], 20 + xPos, 83, Graphics.TOP | Graphics.RIGHT);
                ++cnt;
            }
        }

        Island island = GameCanvas.currentIsland;
        GameCanvas.largeFont.drawString(g, "" + island.units[selectedUnit], GameCanvas.centerX, 30, Graphics.TOP | Graphics.HCENTER);
        // The maximum comes from GameCanvas.getUnitCapacity, which handleKey and buyUnit also use
        // to limit the island count.
        GameCanvas.largeFont.drawString(g, "max " + GameCanvas.getUnitCapacity(island, selectedUnit, GameCanvas.playerIslands), GameCanvas.centerX, 40, Graphics.TOP | Graphics.HCENTER);
        g.setColor(0xFFE300);
        // The yellow box sits behind the buy icon (left of centre) in mode 0, or the transfer icon
        // (right of centre) in mode 1.
        if (transferMode == 0) {
            g.fillRect(GameCanvas.centerX-6-24, 107, 25, 20);
        } else {
            g.fillRect(GameCanvas.centerX+4, 107, 25, 20);
        }
        // The buy icon appears only when the required building exists, the same test that lets
        // handleKey select mode 0.
        if (isAvailable(selectedUnit)) {
            GameCanvas.drawRegion(g, GameCanvas.iconsImage, new int[]{0, 0, 24, 20}, GameCanvas.centerX-5, 128, Graphics.BOTTOM | Graphics.RIGHT);
        }
        // The transfer icon appears when the island holds some of this unit or the ship is docked
        // at this island.
        if (island.units[selectedUnit] > 0 || GameCanvas.shipIslandId == island.id) {
            GameCanvas.drawRegion(g, GameCanvas.iconsImage, new int[]{24, 0, 24, 20}, GameCanvas.centerX+5, 128, Graphics.BOTTOM | Graphics.LEFT);
        }
        GameCanvas.largeFont.drawString(g, "back", 121, 127, Graphics.BOTTOM | Graphics.RIGHT);
        GameCanvas.largeFont.drawString(g, "ok", 7, 127, Graphics.BOTTOM | Graphics.LEFT);
    }

    // Whether the building needed for the unit exists in the current colony
    private static boolean isAvailable(int unit) {

        // Starts false, so a unit number outside 0 to 4 counts as unavailable.
        boolean available = false;
        Island colony = GameCanvas.currentIsland;

        switch (unit) {
            case 0:
                available = colony.buildings[0];
                break;
            case 1:
                available = colony.buildings[4];
                break;
            case 2:
            case 3:
                available = colony.buildings[2];
                break;
            case 4:
                available = colony.buildings[1];
                break;
        }
        return available;

    }

    /**
     * Clears a 176×176 area with the menu colour. Every screen calls this first, so nothing from
     * the game view shows through.
     */
    private static void drawBackground(Graphics g) {
        g.setColor(185, 230, 203);
        g.fillRect(0, 0, 176, 176);
    }

    /**
     * Acts on one key press for the current screenState. It changes screens, moves cursors, and
     * carries out purchases, trades and research through canAfford and payCost.
     */
    public static void handleKey(int code) {
        // No key has any effect while a GameCanvas dialog is open, so messages from showMessage
        // cannot be skipped through into this menu.
        if (GameCanvas.dialogOpen) {
            return;
        }
        Island colony = GameCanvas.currentIsland;
        // Key groups: -21, -20 and 5 select; -22 goes back; -1 and 2 move up; -6 and 8 move down;
        // -5 and 6 move right; -2 and 4 move left.
        switch (code) {
            case -21:
            case -20:
            case Canvas.KEY_NUM5:
                switch (screenState) {
                    case 0:
                        switch (categoryIndex) {
                            case 0:
                                screenState = 1;
                                itemIndex = 0;
                                break;
                            case 1:
                                screenState = 2;
                                unitCursor = 0;
                                break;
                            case 2:
                                screenState = 3;
                                break;
                            case 3:
                                screenState = 6;
                                break;
                            case 4:
                                screenState = 8;
                                break;
                                
                        }
                        break;
                    case 1:
                        screenState = 4;
                        // Translates the list position into a buildingNames index using this
                        // colony type's row. For example, on type 3 the position 3 becomes 2, the
                        // Barracks.
                        buildingChoice = buildingOptions[colony.type][itemIndex];
                        break;
                    case 2:
                        screenState = 5;
                        selectedUnit = unitCursor;
                        // Starts in buy mode when the unit can be bought here, otherwise in
                        // transfer mode.
                        if (isAvailable(selectedUnit)) {
                            transferMode = 0;
                        } else {
                            transferMode = 1;
                        }
                        break;
                    case 6:
                        // Trades only when the cursor is in the right column. For example, with
                        // pickedSlot 0 holding 250 and slotCursor 6, resources[0] becomes 150 and
                        // resources[2] gains 10.
                        if (slotCursor > 3 && GameCanvas.resources[pickedSlot] >= 100) {
                            GameCanvas.resources[pickedSlot] -= 100;
                            GameCanvas.resources[slotCursor - 4] += 10;
                            GameCanvas.resourceFlashTimer = 15;
                        }
                        break;
                    case 4:
                        switch (buildingChoice) {
                            case 1:
                                // Each building case follows the same pattern: if affordable and
                                // not yet built, pay, record the building through GameCanvas and
                                // set the local flag. If not built but unaffordable, show a
                                // message. If already built, do nothing.
                                if (canAfford(buildingChoice, GameCanvas.resources, buildCosts) && !colony.buildings[0]) {
                                    payCost(buildingChoice, GameCanvas.resources, buildCosts);
                                    GameCanvas.setHousesBuilt(GameCanvas.currentIsland.id, true);
                                    colony.buildings[0] = true;
                                    GameCanvas.showHint(7);
                                    break;
                                } else if (!colony.buildings[0]) {
                                    GameCanvas.showMessage("Для постройки недостаточно ресурсов!", 0, 50, -1, 1);
                                    break;
                                }
                                break;
                                
                                

                            case 2:
                                if (canAfford(buildingChoice, GameCanvas.resources, buildCosts) && !colony.buildings[1]) {
                                    payCost(buildingChoice, GameCanvas.resources, buildCosts);                                  
                                    GameCanvas.setBarracksBuilt(GameCanvas.currentIsland.id, true);
                                    colony.buildings[1] = true;
                                    GameCanvas.showHint(9);
                                    break;
                                }else if (!colony.buildings[1]) {
                                    GameCanvas.showMessage("Для постройки недостаточно ресурсов!", 0, 50, -1, 1);
                                    break;
                                }
                                break;
                                
                            case 3:
                                if (canAfford(buildingChoice, GameCanvas.resources, buildCosts) && !colony.buildings[2]) {
                                    payCost(buildingChoice, GameCanvas.resources, buildCosts); 
                                    
                                    GameCanvas.setAcademyBuilt(GameCanvas.currentIsland.id, true);
                                    colony.buildings[2] = true;
                                    break;
                                } else if (!colony.buildings[2]) {
                                    GameCanvas.showMessage("Для постройки недостаточно ресурсов!", 0, 50, -1, 1);
                                    break;
                                }
                                break;

                            case 4:
                                if (canAfford(buildingChoice, GameCanvas.resources, buildCosts) && !colony.buildings[3]) {
                                    payCost(buildingChoice, GameCanvas.resources, buildCosts);
                                    
                                    GameCanvas.setExtractionBuilt(GameCanvas.currentIsland.id, true);
                                    colony.buildings[3] = true;
                                    // The hint depends on how many islands the player holds: hint
                                    // 6 for exactly 4, hint 4 for none. Any other count shows no
                                    // hint.
                                    if (GameCanvas.playerIslands.size() == 4) {
                                        GameCanvas.showHint(6);
                                    } else if (GameCanvas.playerIslands.isEmpty()) {
                                        GameCanvas.showHint(4);
                                    }
                                    break;
                                } else if (!colony.buildings[3]) {
                                    GameCanvas.showMessage("Для постройки недостаточно ресурсов!", 0, 50, -1, 1);
                                    break;
                                }
                                break;
                                

                            case 5:
                                if (canAfford(buildingChoice, GameCanvas.resources, buildCosts) && !colony.buildings[4]) {
                                    payCost(buildingChoice, GameCanvas.resources, buildCosts);
                                    
                                    GameCanvas.setGarrisonBuilt(GameCanvas.currentIsland.id,true,true);
                                    colony.buildings[4] = true;
                                    break;
                                } else if (!colony.buildings[4]) {
                                GameCanvas.showMessage("Для постройки недостаточно ресурсов!", 0, 50, -1, 1);
                            }
                            break;
                        }
                        break;
                    case 5:
                        // In mode 1 the transfer screen opens only when the ship is at this
                        // colony. The ship screen starts with islandCursor as left from the last
                        // visit.
                        if (transferMode == 0) {
                            buyUnit(colony, selectedUnit);
                        } else if (colony.id == GameCanvas.shipIslandId) {
                            screenState = 7;
                        }
                        break;
                    case 7:
                        // Ok on the ship screen buys one unit of the type under the cursor, with
                        // the same checks as the unit details screen.
                        buyUnit(colony, islandCursor);
                        break;
                    case 8:
                        // Trying to make a research
                        // If research already made
                        if (researched[researchCursor]) {
                            break;
                        }
                        // If we have enough resources for the research
                        if (canAfford(researchCursor, GameCanvas.resources, researchCosts)) {
                            // Then pay the cost
                            payCost(researchCursor, GameCanvas.resources, researchCosts);
                            // And mark the research as researched
                            researched[researchCursor] = true;
                            // And apply research effect
                            switch (researchCursor) {
                                case 0:
                                    break;
                                case 1:
                                    GameCanvas.shipSpeed += 1;
                                    break;
                                case 2:
                                    // Adding half of the value (rounded down by >> 1) raises
                                    // attack by 50%. For example, 5 becomes 7. UnitStats index 1
                                    // is Musketeers and index 3 is Artillery.
                                    UnitStats.attack[1] += UnitStats.attack[1] >> 1;
                                    UnitStats.attack[3] += UnitStats.attack[3] >> 1;
                                    break;
                                case 3:
                                    // Index 0 is Infantry and index 2 is Officers, matching the
                                    // description of research 3.
                                    UnitStats.attack[0] += UnitStats.attack[0] >> 1;
                                    UnitStats.attack[2] += UnitStats.attack[2] >> 1;
                                    break;
                                case 4:
                                    for (int i = 0; i < unitCosts[4].length; ++i) {
                                        // Subtracting the rounded-down half halves each Artillery
                                        // cost, rounding up. For example, 300 becomes 150 and 250
                                        // becomes 125. Research 4 can be bought only once, so this
                                        // runs at most once.
                                        unitCosts[4][i] -= unitCosts[4][i] >> 1;
                                    }
                                    break;
                                case 5:
                                    GameCanvas.extractionRate += 1;
                                    break;
                            }
                        }
                        else {
                            // Otherwise draw "not enough resources" text
                            GameCanvas.showMessage("Для постройки недостаточно ресурсов!", 0, 50, -1, 1);
                        }
                        break;
                }
                break;
            case -22:
                switch (screenState) {
                    case 0:
                        // Back from the top level leaves this menu through GameCanvas.state.
                        GameCanvas.state = 0;
                        break;
                    case 1:
                        screenState = 0;
                        break;
                    case 2:
                        screenState = 0;
                        break;
                    case 3:
                        screenState = 0;
                        break;
                    case 4:
                        screenState = 1;
                        break;
                    case 5:
                        screenState = 2;
                        break;
                    case 6:
                        screenState = 0;
                        break;
                    case 7:
                        screenState = 5;
                        // Returns to the unit details for the type last under the ship cursor,
                        // which may differ from the unit that opened the ship screen.
                        selectedUnit = islandCursor;
                        break;
                    // If research window on screen
                    case 8: 
                        screenState = 0;
                        break;
                }
                break;
            
            // Moves the cursor up and wraps in lists. On the market, each column wraps within
            // itself. On the ship screen, up moves one unit from the island onto the ship.
            case -1:
            case Canvas.KEY_NUM2:
                if (screenState == 0) {
                    if (categoryIndex > 0) {
                        categoryIndex--;
                    } else {
                        categoryIndex = categoryNames.length - 1;
                    }
                } else if (screenState == 1) {
                    if (itemIndex > 0) {
                        itemIndex--;
                    } else {
                        itemIndex = buildingOptions[colony.type].length - 1;
                    }
                } else if (screenState == 2) {
                    if (unitCursor > 0) {
                        unitCursor--;
                    } else {
                        unitCursor = unitNames.length - 1;
                    }
                } else if (screenState == 6) {
                    // The right column runs from 4 to 7, and moving up from 4 wraps to 7. The left
                    // column runs from 0 to 3, and moving up from 0 wraps to 3.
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
                } else if (screenState == 7) {
                    // Acts only when the island has at least one unit of this type, so neither
                    // count can go below zero.
                    if (colony.units[islandCursor] > 0) {
                        // Ship room for a unit type is countBuildings for unitBuildings[u] times
                        // slotCapacities[u]. For artillery with 2 such buildings, that is 2 × 4 =
                        // 8. Each press moves one unit, so the ship and island totals stay
                        // conserved.
                        if (GameCanvas.shipUnits[islandCursor] < GameCanvas.countBuildings(GameCanvas.playerIslands, unitBuildings[islandCursor]) * slotCapacities[islandCursor]) {
                            GameCanvas.shipUnits[islandCursor]++;
                            colony.units[islandCursor]--;
                        } else {
                            GameCanvas.showMessage("There is no space in the ship!", 0, 50, -1, 1);
                        }
                    }
                }
                break;
            // Moves the cursor down and wraps in lists. On the ship screen, down moves one unit
            // from the ship back to the island.
            case -6:
            case Canvas.KEY_NUM8:
                if (screenState == 0) {
                    if (categoryIndex < categoryNames.length - 1) {
                        categoryIndex++;
                    } else {
                        categoryIndex = 0;
                    }
                } else if (screenState == 1) {
                    int[] options = buildingOptions[colony.type];
                    if (itemIndex < options.length - 1) {
                        itemIndex++;
                    } else {
                        itemIndex = 0;
                    }
                } else if (screenState == 2) {
                    if (unitCursor < unitNames.length - 1) {
                        unitCursor++;
                    } else {
                        unitCursor = 0;
                    }
                } else if (screenState == 6) {
                    if (slotCursor > 3) {
                        if(slotCursor < 7) slotCursor++;
                        else slotCursor = 4;
                    } else {
                        if (slotCursor < 3) {
                            slotCursor++;
                        } else {
                            slotCursor = 0;
                        }
                    }
                } else if (screenState == 7) {
                    // Unloading needs a unit on the ship and room on the island as given by
                    // getUnitCapacity. Otherwise it does nothing or shows the full-island message.
                    if (GameCanvas.shipUnits[islandCursor] > 0) {
                        if (colony.units[islandCursor] < GameCanvas.getUnitCapacity(colony, islandCursor, GameCanvas.playerIslands)) {
                            GameCanvas.shipUnits[islandCursor]--;
                            colony.units[islandCursor]++;
                        } else {
                            GameCanvas.showMessage("There is no space in the island!", 0, 50, -1, 1);
                        }
                    }
                }
                break;
            // Moves right: toggles transfer mode on unit details, jumps to the right market
            // column, and steps the ship and research cursors with wraparound.
            case -5:
            case Canvas.KEY_NUM6:
                switch (screenState) {
                    case 5:
                        if (isAvailable(selectedUnit)) {
                            transferMode = (transferMode == 0) ? 1 : 0;
                        }
                        break;
                   case 6:
                        // Choosing a target column records the left-column resource as the one to
                        // give, so pickedSlot is set before any trade can be made.
                        if(slotCursor < 4) pickedSlot = slotCursor;
                        if (slotCursor < 4) {
                            slotCursor += 4; // jump to the right column
                        }
                        break;
                   case 7:
                        // The ship cursor wraps from the last unit type back to peasants at 0.
                        if(islandCursor < GameCanvas.shipUnits.length-1) islandCursor++;
                        else islandCursor = 0;
                        break;
                    case 8:
                        if(researchCursor < researchDescriptions.length - 1) researchCursor++;
                        else researchCursor = 0;
                        break;
                }

                break;
            // Moves left, mirroring the right key. On the market it returns from the right column
            // to the same row on the left.
            case -2:
            case Canvas.KEY_NUM4:
                switch (screenState) {
                    case 5:
                        if (isAvailable(selectedUnit)) {
                            transferMode = (transferMode == 0) ? 1 : 0;
                        }
                        break;
                    case 6:
                        // When the cursor is in the right column, the earlier pickedSlot is kept
                        // and the cursor returns to the matching left row.
                        if(slotCursor < 4) pickedSlot = slotCursor;
                        if (slotCursor > 3) {
                            slotCursor -= 4;
                        }
                        break;
                    case 7:
                        if(islandCursor > 0) islandCursor--;
                        else islandCursor = GameCanvas.shipUnits.length -1;
                        break;
                    case 8:
                        if(researchCursor > 0) researchCursor--;
                        else researchCursor = researchDescriptions.length - 1;
                        break;
                }
            break;
        }
    }

    /**
     * Buys one unit when it is affordable, its building exists and the island is below
     * getUnitCapacity. The cost is deducted only after the capacity check passes, so a full island
     * costs nothing.
     */
    private static void buyUnit(Island colony, int unit) {
        if (canAfford(unit, GameCanvas.resources, unitCosts) && isAvailable(unit)) {
            if (colony.units[unit] < GameCanvas.getUnitCapacity(colony, unit, GameCanvas.playerIslands)) {
                payCost(unit, GameCanvas.resources, unitCosts);
                colony.units[unit]++;
            } else {
                GameCanvas.showMessage("There is no space in the island!", 0, 50, -1, 1);
            }
        } else if (isAvailable(unit)){
            GameCanvas.showMessage("Для постройки недостаточно ресурсов!", 0, 50, -1, 1);
        }
    }
    /**
     * Checks every column of the cost row against the matching resource. For example, research 1
     * costs {5000, 0, 10000, 0} and needs at least 5000 of resource 0 and 10000 of resource 2.
     * resource must be at least as long as the cost row.
     */
    public static boolean canAfford(int item, int[] resource, int[][] costArray) {
        for (int i = 0; i < costArray[item].length; ++i) {
            if (resource[i] < costArray[item][i]) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Subtracts without checking, so each caller tests canAfford first to keep resources from
     * going negative.
     */
    public static void payCost(int item, int[] resource, int[][] costArray) {
        for (int i = 0; i < costArray[item].length; ++i) {
            resource[i] = resource[i] - costArray[item][i];
        }
        // Starts the same resource flash that a market trade sets, marking that spending happened.
        GameCanvas.resourceFlashTimer = 15;
    }
    
    
}
