/*
 * Draws and drives the colony pages: category menu, building list and detail, unit list and
 * detail, extraction report, resource trade, ship loading and research. All state is static and
 * shared: `screen` picks the page, paintPage draws that page from the cursor fields and from
 * Game.currentIsland, and onKey moves those cursors, changes `screen` and spends Game.resources.
 * Spending always goes through canAfford followed by pay, because pay subtracts without checking.
 * Unit numbers use one index order throughout: unitNames, unitBuildCosts, colony.units and
 * Game.shipUnits. colony.buildings slot k belongs to buildingNames entry k+1.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameScreens {
    /**
     * Page shown by paintPage and handled by onKey: 0 categories, 1 building list, 2 unit list, 3
     * extraction, 4 building detail, 5 unit detail, 6 trade, 7 ship, 8 research.
     */
    static int screen = 0;
    
    /**
     * Confirming a category row opens screens 1, 2, 3, 6 and 8 in that order, so a new row also
     * needs a case in onKey.
     */
    final static String[] categoryNames = new String[] {"Constructions", "Units", "Extraction", "Market", "Research", };
    /**
     * Row highlighted on screen 0. Up and down wrap it within 0..categoryNames.length-1.
     */
    static public int categoryIndex = 0;
    /**
     * Position within the current island's buildingOptions row, not an index into buildingNames.
     * It is reset to 0 each time screen 1 is opened.
     */
    static public int buildingIndex = 0;
    /**
     * Row highlighted on screen 2, in unitNames order. It is reset to 0 each time screen 2 is
     * opened.
     */
    static public int unitIndex = 0;
    /**
     * Index k+1 here is colony.buildings slot k, so Residence has no slot and counts as always
     * built.
     */
    final static String[] buildingNames = new String[] {"Residence", "Houses", "Barracks", "Academy", "Extraction", "Garrison", };
    /**
     * One row per island type (colony.type). Each value is an index into buildingNames. Type 2,
     * for example, lists only Residence, Extraction and Garrison, so the cursor wraps after three
     * rows.
     */
    final static int[][] buildingOptions = new int[][] {
        new int[] {0, 4, 5, 1},
        new int[] {0, 4, 5, 1},
        new int[] {0, 4, 5},
        new int[] {0, 4, 5, 2},
        new int[] {0, 4, 5, 3},
    };
    final static boolean[][] buildingUnlocked = new boolean[][] {
        new boolean[] {true, true, false, false, false},
        new boolean[] {false, false, false, true, false},
        new boolean[] {false, false, false, false, true},
        new boolean[] {true, true, true, true, true},
        new boolean[] {true, true, true, true, true},
    };
    final static int[][] islandCapacities = new int[][] {
        new int[] {20, 10, 20, 5, 8},
        new int[] {20, 10, 20, 5, 8},
        new int[] {10, 10, 30, 8, 8},
        new int[] {10, 10, 20, 5, 12},
        new int[] {10, 10, 40, 10, 4},
    };

    /**
     * Indexed by unit type in unitNames order. Each value is multiplied by the building count
     * picked through unitBuildings to give the ship's room for that type.
     */
    final static int[] shipCapacities = new int[]{20, 10, 40, 10, 4};
    /**
     * Building slot per unit type in unitNames order. It is passed to Game.countBuildings when
     * loading the ship, and uses the same slots that isAvailable checks for each unit.
     */
    final static int[] unitBuildings = new int[]{0, 4, 2, 2, 1};
    
    /**
     * buildingNames index shown on screen 4, copied from buildingOptions when a building row is
     * confirmed. It also indexes buildCosts and buildingDescriptions.
     */
    static int selectedBuilding = 0;
    /**
     * Unit shown on screen 5. It is set from unitIndex, or from shipIndex when leaving the ship
     * page.
     */
    static int unitType = 0;
    
    public final static String[] unitNames = new String[] {"Peasants", "Infantry", "Musketeers", "Officers", "Artillery"};
    /**
     * Source resource for a trade, drawn in red. It stays -1 until the cursor is in the left
     * column and left or right is pressed, which always happens before the cursor can reach the
     * right column.
     */
    public static int selectedSlot = -1;
    /**
     * Trade cursor 0..7. Values 0..3 are rows in the left (pay) column and 4..7 are the same rows
     * in the right (receive) column, so row = tradeCursor - 4 on the right.
     */
    public static int tradeCursor = 0;
    /**
     * Column on the ship page, in unit order, wrapping over Game.shipUnits.length.
     */
    public static int shipIndex = 0;

    /**
     * One row per research in researchDescriptions order. Each column is the amount of the
     * Game.resources entry with the same index. Every row has at least one non-zero cost, which
     * the cost layout in drawResearch needs in order to divide by the count.
     */
    public final static int[][] researchCosts = new int[][] {
        new int[] {0, 0, 10000, 0},
        new int[] {5000, 0, 10000, 0},
        new int[] {0, 0, 5000, 5000},
        new int[] {0, 0, 0, 15000},
        new int[] {0, 0, 7000, 3000},
        new int[] {10000,10000, 10000, 10000},
    };
    /**
     * Highlighted research, 0..5. Left and right wrap it over researchDescriptions.length.
     */
    public static int researchIndex = 0;
    /**
     * Set once a research is paid for. From then on confirm does nothing for it, so each effect
     * applies only once.
     */
    public static boolean[] researched = new boolean[] {false, false, false, false, false, false};
    public final static String[] researchDescriptions = new String[]{
        "Scouting allows you to observe your enemy movements.",
        "Navigation –your ship moves faster.",
        "Improved powder –the loss from  cannon and musket increases. ",
        "Tempered steel-the attack of infantry and officer  increases.",
        "Manufactures –the price of cannon production decreases. ",
        "Economy- the resources extraction  accelerates.",
    };
    /**
     * Five text lines per building, in buildingNames order. drawBuildingInfo reads all five, so
     * every row must keep five entries, empty strings included.
     */
    public final static String[][] buildingDescriptions = new String[][]{
        new String[]{"The main colony", "building allows", "to build", "another", "constructions"},
        new String[]{"Peasants who", "work in", "colonies live", "in the houses", ""},
        new String[]{"The military", "live in", "barracks", "", ""},
        new String[]{"Allows to", "instruct", "the military", "", ""},
        new String[]{"Allows to", "extract", "the resources,", "the island's", "rich in"},
        new String[]{"The fleet", "strengthens the", "protection", "Allows to", "create infantry"},
    };
    /**
     * Cost per building in buildingNames order, with columns matching Game.resources. The
     * Residence row is all zero, and drawBuildingInfo skips the cost layout for it.
     */
    public final static int[][] buildCosts = new int[][]{
        new int[] {0, 0, 0, 0},
        new int[] {100, 0, 0, 50},
        new int[] {100, 0, 500, 300},
        new int[] {0, 0, 500, 300},
        new int[] {10, 10, 10, 10},
        new int[] {250, 0, 250, 250},
    };

    /**
     * Horizontal centre used for the last description line on the building page, which sits below
     * the picture instead of beside it.
     */
    public static final int labelX = Game.centerX;

    /**
     * Five lines per unit type, all read by drawUnitInfo. The first three sit beside the picture
     * and the last two are centred.
     */
    public final static String[][] unitDescriptions = new String[][]{
        new String[]{"Build ", "constructions", "and also allow", "to extract ", "resources in colonies", },
        new String[]{"The main", "military", "unit", "is used in", "close combat", },
        new String[]{"Military unit", "armed with", "musket is", "used for enemy", "bombardment", },
        new String[]{"The leading", "military unit", "armed with", "pistol and", "sabre", },
        new String[]{"Powerful heavy", "guns with", "great", "losses", "", },
    };
    /**
     * Not final because the Manufactures research halves the artillery row (index 4) in place.
     */
    public static int[][] unitBuildCosts = new int[][]{
        new int[] {0, 100, 0, 0},
        new int[] {50, 100, 0, 0},
        new int[] {20, 100, 50, 50},
        new int[] {0, 200, 200, 100},
        new int[] {300, 300, 400, 250},
    };

    public final static int descriptionX = Game.centerX;
    /**
     * Action chosen on screen 5: 0 trains the unit on the island, 1 opens the ship page. Only the
     * highlight and the confirm key read it.
     */
    public static int buyMode = 1;
    
    /**
     * Draws only the page named by `screen`. An unknown value draws nothing. Pages 4 and 5 draw
     * their own soft-key labels because the left label depends on state there.
     */
    static void paintPage(Graphics g) {
        switch(screen) {
        case 0:
            drawCategories(g);
            drawButtons(g, "Ok", "Back");
            break;
        case 1:
            drawBuildings(g);
            drawButtons(g, "Ok", "Back");
            break;
        case 2:
            drawUnits(g);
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
            drawTrade(g);
            drawButtons(g, "Ok", "Back");
            break;
        case 7:
            drawShip(g);
            drawButtons(g, "", "Back");
            break;
        case 8:
            drawResearch(g);
            drawButtons(g, "Ok", "Back");
            break;
        }
    }

    /**
     * Soft-key labels: the left one is anchored at x=10 and the right one ends at x=166, both on
     * the bottom line y=176. An empty string leaves that side blank.
     */
    private static void drawButtons(Graphics g, String leftLabel, String rightLabel) {
        Game.smallFont.drawString(g, leftLabel, 10, 176, Graphics.BOTTOM | Graphics.LEFT);
        Game.smallFont.drawString(g, rightLabel, 166, 176, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * Rows are 30 px apart starting at y=30. The highlight box starts 5 px above the text row, so
     * row 2 gets text at y=90 and a box at y=85.
     */
    private static void drawCategories(Graphics g) {
        drawBackground(g);
    
        for(int i = 0; i < categoryNames.length; i++) {
            Game.largeFont.drawString(g, categoryNames[i], Game.centerX, 30 + 30 * i, Graphics.TOP | Graphics.HCENTER);
            if(i == categoryIndex) {
                g.setColor(0);
                g.drawRect(20, 25 + 30 * i, 136, 25);
            }
        }
    
    }
    
    /**
     * Lists only the buildings allowed for the current island's type. The highlight box, 32 px per
     * row, uses the same offsets minus 5 px.
     */
    private static void drawBuildings(Graphics g) {
        drawBackground(g);
        Island colony = Game.currentIsland;
        for(int i = 0; i < buildingOptions[colony.type].length; i++) {
            String buildingName = buildingNames[buildingOptions[colony.type][i]];
            Game.largeFont.drawString(g, buildingName, Game.centerX, 45 + 32 * i, Graphics.TOP | Graphics.HCENTER);
            if(buildingIndex == i) {
                g.setColor(0);
                g.drawRect(30, 40 + 32 * i, 116, 25);    
            }
        }
    }

    /**
     * Rows are 25 px apart here, so all five unit names fit between y=30 and y=130.
     */
    private static void drawUnits(Graphics g) {
        drawBackground(g);
        g.setColor(0);
        for(int i = 0; i < unitNames.length; i++) {
            Game.largeFont.drawString(g, unitNames[i], Game.centerX, 30 + 25 * i, Graphics.TOP | Graphics.HCENTER);
            if(unitIndex == i) {
                g.drawRect(30, 25 + 25 * i, 116, 25);    
            }
        }
    }

    /**
     * The picture is sprite 4 of buildingsImage (x = 60*4 = 240, 61×48), which is the same sprite
     * drawBuildingInfo shows for Extraction.
     */
    private static void drawExtraction(Graphics g) {
        drawBackground(g);


        Game.drawRegion(g, Game.buildingsImage, new int[] {60 * 4, 0, 61, 48}, Game.centerX, 40, Graphics.TOP | Graphics.HCENTER);
 
        Island colony = Game.currentIsland;
        // Slot 3 is the Extraction building. The reported hourly amount is the island's peasant
        // count, colony.units[0], with the resource word chosen by island type.
        if(colony.buildings[3]) {
            switch(colony.type) {
                // Types 0 and 1 both report food. A type outside 0..4 prints nothing.
                case 0:
                    case 1:
                    Game.drawText(g, colony.units[0] + "food per hour is\\are extracted in the island", 156, Game.centerX, Game.centerY);
                    break;
                case 2:
                    Game.drawText(g, colony.units[0] + " gold per hour  is\\are extracted in the island", 156, Game.centerX, Game.centerY);
                    break;
                case 3:
                    Game.drawText(g, colony.units[0] + " metal  per hour is\\are extracted in the island", 156, Game.centerX, Game.centerY);
                    break;
                case 4:
                    Game.drawText(g, colony.units[0] + " wood per hour is\\are extracted in the island", 156, Game.centerX, Game.centerY);
                    break;
            }
        } else {
            Game.drawText(g, "There is no extraction in this island To start the extraction you must build a relevant building.", 166, Game.centerX, Game.centerY);
        }
    }
    
    /**
     * Draws one row per resource rect: the left icon with "100" is what is paid, the right icon
     * with "10" is what is received, matching the fixed 100-for-10 exchange in onKey.
     */
    private static void drawTrade(Graphics g) {
        drawBackground(g);

        for(int i = 0; i < Game.resourceRects.length; i++) {
            // The red source highlight is drawn first, so a cyan cursor on the same left cell
            // paints over it.
            if(i == selectedSlot) {
                g.setColor(0xFF0000);
                g.fillRect(30, 48 + i * 30, 19, 19);
            }

            if(i == tradeCursor) {
                g.setColor(0xFFFF);
                g.fillRect(30, 48 + i * 30, 19, 19);
            } else if(i == tradeCursor - 4) {
                g.setColor(0xFFFF);
                g.fillRect(127, 48 + i * 30, 19, 19);
            }

            Game.drawRegion(g, Game.resourceIcons, Game.resourceRects[i], 32, 50 + i * 30, 0);
            Game.smallFont.drawString(g, "100", 50, 50 + i * 30, 0);
            Game.drawRegion(g, Game.resourceIcons, Game.resourceRects[i], 144, 50 + i * 30, Graphics.TOP | Graphics.RIGHT);
            Game.smallFont.drawString(g, "10", 148, 50 + i * 30, Graphics.TOP | Graphics.LEFT);
        }
        
    }
    
    /**
     * The top row is ship cargo (Game.shipUnits) and the bottom row is the current island's units.
     * Column 0 is peasants, drawn from peasantImage, and the other columns come from the side's
     * sprite sheet.
     */
    private static void drawShip(Graphics g) {
        drawBackground(g);
        Island colony = Game.currentIsland;
        Game.smallFont.drawString(g, "Ship", Game.centerX, 25, Graphics.TOP | Graphics.HCENTER);
        Game.smallFont.drawString(g, "Island", Game.centerX, 170, Graphics.BOTTOM | Graphics.HCENTER);
        g.drawImage(Game.peasantImage, 10, 40, 0);
        g.drawImage(Game.peasantImage, 10, 160, Graphics.BOTTOM | Graphics.LEFT);
        Game.smallFont.drawString(g, "" + Game.shipUnits[0], 15, 80, 0);
        Game.smallFont.drawString(g, "" + colony.units[0], 15, 125, Graphics.BOTTOM | Graphics.LEFT);
        
        // Sprite rect i belongs to unit i+1, hence the +1 on both counts. Columns land at x = 40 +
        // 30*i, so unit 1 is at 40.
        for(int i = 0; i < Game.shipUnits.length - 1; i++) {
            if(Settings.side == 0) {
                Game.drawRegion(g, Game.firstSideUnits, Game.firstSideUnitRects[i], 40 + i * 30, 40, 0);
                Game.drawRegion(g, Game.firstSideUnits, Game.firstSideUnitRects[i], 40 + i * 30, 160, Graphics.BOTTOM | Graphics.LEFT);
            } else {
                Game.drawRegion(g, Game.secondSideUnits, Game.secondSideUnitRects[i], 40 + i * 30, 40, 0);
                Game.drawRegion(g, Game.secondSideUnits, Game.secondSideUnitRects[i], 40 + i * 30, 160, Graphics.BOTTOM | Graphics.LEFT);
            }
            Game.smallFont.drawString(g, "" + Game.shipUnits[i + 1], 45 + i * 30, 80, 0);
            Game.smallFont.drawString(g, "" + colony.units[i + 1], 45 + i * 30, 125, Graphics.BOTTOM | Graphics.LEFT);
        }
        // The cursor x = 10 + 30*shipIndex lines up with the columns: index 0 at 10 for peasants,
        // index 2 at 70 for musketeers.
        g.drawImage(Game.cursorImage, 10 + shipIndex * 30, 93, 0);
        // "Build" appears only when the island has the building that unit needs. Confirm on this
        // page trains that unit through buyUnit.
        if(isAvailable(shipIndex)) {
            drawButtons(g, "Build", "");
        }
    }
    
    /**
     * Six research icons, iconRects 9..14, in two rows of three at y=20 and y=50. researchIndex
     * 0..2 is the top row and 3..5 the bottom row.
     */
    private static void drawResearch(Graphics g) {
        drawBackground(g);
        Game.drawRegion(g, Game.iconsImage, Game.iconRects[9], Game.centerX - 25, 20, Graphics.TOP | Graphics.RIGHT);
        Game.drawRegion(g, Game.iconsImage, Game.iconRects[10], Game.centerX, 20, Graphics.TOP | Graphics.HCENTER);
        Game.drawRegion(g, Game.iconsImage, Game.iconRects[11], Game.centerX + 25, 20, 0);

        Game.drawRegion(g, Game.iconsImage, Game.iconRects[12], Game.centerX - 25, 50, Graphics.TOP | Graphics.RIGHT);
        Game.drawRegion(g, Game.iconsImage, Game.iconRects[13], Game.centerX, 50, Graphics.TOP | Graphics.HCENTER);
        Game.drawRegion(g, Game.iconsImage, Game.iconRects[14], Game.centerX + 25, 50, 0);
        g.setColor(0xff0000);
        // Each box is 25 px square, placed around the icon's anchor. Index 1, for example, has its
        // box at centerX-13, framing the icon centred on centerX. An index outside 0..5 draws no
        // box.
        switch(researchIndex) {
        case 0:
            g.drawRect(Game.centerX - 25 - 25, 19, 25,25);
            break;
        case 1:
            g.drawRect(Game.centerX - 25 + 12, 19, 25,25);
            break;
        case 2:
            g.drawRect(Game.centerX - 25 + 49, 19, 25,25);
            break;
        case 3:
            g.drawRect(Game.centerX - 25 - 25, 49, 25, 25);
            break;
        case 4:
            g.drawRect(Game.centerX - 25 + 12, 49, 25, 25);
            break;
        case 5:
            g.drawRect(Game.centerX - 25 + 49, 49, 25, 25);
            break;
        
        }
        Game.drawText(g, researchDescriptions[researchIndex], 160, Game.centerX, 80);

        Game.largeFont.drawString(g, "Investigation cost", Game.centerX, 105, Graphics.TOP | Graphics.HCENTER);

        // the non-zero costs are spread evenly over the 144 pixel row
        int k = 0, i = 0;
        // k counts the non-zero costs. Each one gets a 144/k wide slot and is centred at h*i +
        // h/2, where i counts only the costs drawn. For {0,0,5000,5000}, k=2 and h=72, so x is 36
        // and then 108.
        for(int j = 0; j < 4; j++) if(researchCosts[researchIndex][j] != 0) k++;
        for(int j = 0; j < 4; j++) {
            int h = 144 / k;
            int x = h * i + h / 2;
            if(researchCosts[researchIndex][j] != 0) {
                Game.drawRegion(g, Game.resourceIcons, Game.resourceRects[j], 22 + x, 126, Graphics.TOP | Graphics.RIGHT);
                Game.smallFont.drawString(g, "" + researchCosts[researchIndex][j], 15 + x, 144, Graphics.TOP | Graphics.HCENTER);
                i++;
            }
        }

        // The prompt only reflects state. Confirm on an already researched item returns before
        // charging.
        if(!researched[researchIndex]) {
            Game.largeFont.drawString(g, "Do investigate?", Game.centerX, 168, Graphics.BOTTOM | Graphics.HCENTER);
        } else {
            Game.largeFont.drawString(g, "Investigated!", Game.centerX, 168, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }

    /**
     * Picture, name, five description lines, cost row and build state for selectedBuilding. Sprite
     * x is 60*selectedBuilding in buildingsImage.
     */
    private static void drawBuildingInfo(Graphics g) {
        drawBackground(g);
        
        Game.drawRegion(g, Game.buildingsImage, new int[]{60 * selectedBuilding, 0, 61, 48}, 16, 40, 0);

        Game.largeFont.drawString(g, buildingNames[selectedBuilding], Game.centerX, 20, Graphics.TOP | Graphics.HCENTER);
        for (int i = 0; i < 5; i++) {
            if (i < 4) {
                Game.smallFont.drawString(g, buildingDescriptions[selectedBuilding][i], 92, 40 + i * 12, 0);
            } else {
                Game.smallFont.drawString(g, buildingDescriptions[selectedBuilding][i], labelX, 40 + i * 12, Graphics.TOP | Graphics.HCENTER);
            }
        }
        int count = 0;
        // Residence has an all-zero cost row, so count would stay 0 and 144/count would divide by
        // zero. It is skipped here.
        if(selectedBuilding != 0){
            Game.largeFont.drawString(g, "Build cost", Game.centerX, 101, Graphics.TOP | Graphics.HCENTER);            
            for (int j = 0; j < 4; j++) {
                if (buildCosts[selectedBuilding][j] != 0) {
                    count++;
                }
            }            
            int s = 0;
            // Same spacing as research costs. Houses {100,0,0,50} gives count=2 and h=72, so icons
            // end at 22+36=58 and 22+108=130, with amounts right-aligned 2 px left of each.
            for (int i = 0; i < 4; i++) {
                int h = 144 / count;
                int x = h * s + h / 2;
                if (buildCosts[selectedBuilding][i] != 0) {
                    Game.drawRegion(g, Game.resourceIcons, Game.resourceRects[i], 22 + x, 122, Graphics.TOP | Graphics.RIGHT);
                    Game.smallFont.drawString(g, "" + buildCosts[selectedBuilding][i], 20 + x, 140, Graphics.TOP | Graphics.RIGHT);
                    s++;
                }
            }
            
        }
        Island colony = Game.currentIsland;
        boolean built = false;
        // Maps the buildingNames index to the colony.buildings slot one lower. Residence counts as
        // built, so it never offers "Do build?".
        switch(selectedBuilding) {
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
        // "Ok" is drawn only while the building can still be built. Confirm on a built building
        // shows no message either.
        if(!built) {
            Game.largeFont.drawString(g, "Do build?", Game.centerX, 151, Graphics.TOP | Graphics.HCENTER);
            Game.smallFont.drawString(g, "Ok", 10, 176, Graphics.BOTTOM | Graphics.LEFT);
        } else {
            Game.largeFont.drawString(g, "Builded!", Game.centerX, 151, Graphics.TOP | Graphics.HCENTER);            
        }
        Game.smallFont.drawString(g, "Back", 166, 176, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * Shows one unit: picture, description, attack and defence, cost, the island's count and
     * capacity, and the two action icons chosen by buyMode.
     */
    private static void drawUnitInfo(Graphics g) {
        drawBackground(g);
        Game.largeFont.drawString(g, unitNames[unitType], Game.centerX, 15, Graphics.TOP | Graphics.HCENTER);
        switch(unitType) {
            case 0:
            g.drawImage(Game.peasantImage, 50, 40, 0);
                break;
            case 1:
            case 2:
            case 3:
                if(Settings.side == 0) {
                    Game.drawRegion(g, Game.firstSideUnits, Game.firstSideUnitRects[unitType - 1], 50, 40, 0);
                } else {
                    Game.drawRegion(g, Game.secondSideUnits, Game.secondSideUnitRects[unitType - 1], 50, 40, 0);
                }
                break;
            // Artillery uses sprite rect 3 (unitType-1, as for the other soldiers) but is drawn 6
            // px higher.
            case 4:
                if(Settings.side == 0) {
                    Game.drawRegion(g, Game.firstSideUnits, Game.firstSideUnitRects[3], 50, 34, 0);
                } else {
                    Game.drawRegion(g, Game.secondSideUnits, Game.secondSideUnitRects[3], 50, 34, 0);
                }
                break;
        }
        for(int i = 0; i < 5; i++) {
            if(i < 3) {
                Game.smallFont.drawString(g, unitDescriptions[unitType][i], 92, 40 + i * 10, 0);
            } else{
                Game.smallFont.drawString(g, unitDescriptions[unitType][i], descriptionX, 40 + i * 10, Graphics.TOP | Graphics.HCENTER);
            }
        }

        // Peasants have no stats. The UnitStats arrays are indexed by unit type minus one.
        if(unitType != 0) {
            Game.drawRegion(g, Game.statIconsImage, new int[] {0, 0, 15, 15}, Game.centerX - 20, 95, Graphics.TOP | Graphics.RIGHT);
            Game.drawRegion(g, Game.statIconsImage, new int[] {15, 0, 15, 15}, Game.centerX + 20, 95, Graphics.TOP | Graphics.LEFT);
            Game.smallFont.drawString(g, "" + UnitStats.attack[unitType - 1], Game.centerX - 19, 95, Graphics.TOP | Graphics.LEFT);
            Game.smallFont.drawString(g, "" + UnitStats.defense[unitType - 1], Game.centerX + 20 + 16, 95, Graphics.TOP | Graphics.LEFT);
        }

        Game.smallFont.drawString(g, "Build cost", Game.centerX, 112, Graphics.TOP | Graphics.HCENTER);
        // Cost row spread as in drawResearch. Peasants {0,100,0,0} give k=1, h=144, x=72, so a
        // single icon sits near the centre. Every unitBuildCosts row keeps at least one non-zero
        // cost after the Manufactures halving, so k is never 0.
        int k = 0, i = 0;
        for(int j = 0; j < 4; j++) if(unitBuildCosts[unitType][j] != 0) k++;
        for(int j = 0; j < 4; j++) {
            int h = 144 / k;
            int x = h * i + h / 2;
            if(unitBuildCosts[unitType][j] != 0) {
                Game.drawRegion(g, Game.resourceIcons, Game.resourceRects[j], 22 + x, 127, Graphics.TOP | Graphics.RIGHT);
                Game.smallFont.drawString(g, "" + unitBuildCosts[unitType][j], 20 + x, 143, Graphics.TOP | Graphics.RIGHT);
                i++;
            }
        }

        Island colony = Game.currentIsland;
        Game.largeFont.drawString(g, "" + colony.units[unitType], 45, 40, Graphics.TOP | Graphics.RIGHT);
        // The cap comes from Game.getUnitCapacity, which buyUnit and ship unloading also use, so
        // the number shown is the one those checks enforce.
        Game.smallFont.drawString(g, "max " + Game.getUnitCapacity(colony, unitType, Game.playerIslands), 45, 55, Graphics.TOP | Graphics.RIGHT);
        g.setColor(0xffe300);
        // The yellow box sits behind the left (train) icon at centerX-35 or the right (ship) icon
        // at centerX+9, matching buyMode 0 or 1.
        if(buyMode == 0) {
            g.fillRect(Game.centerX - 11 - 24, 157, 25, 20);
        } else {
            g.fillRect(Game.centerX +  9, 157, 25, 20);
        }
        // The train icon needs the unit's building. The ship icon needs the ship to be docked at
        // this island (Game.shipIslandId equal to colony.id).
        if (isAvailable(unitType)) {
            Game.drawRegion(g, Game.iconsImage, new int[] {0, 0, 24, 20}, Game.centerX - 10, 178, Graphics.BOTTOM | Graphics.RIGHT);
        }
        
        if(Game.shipIslandId == colony.id) {
            Game.drawRegion(g, Game.iconsImage, new int[] {24, 0, 24, 20}, Game.centerX + 10, 178, Graphics.BOTTOM | Graphics.LEFT);
        }
        Game.smallFont.drawString(g, "Back", 167, 176, Graphics.BOTTOM | Graphics.RIGHT);
        Game.smallFont.drawString(g, "Ok", 9, 176, Graphics.BOTTOM | Graphics.LEFT);
    }
    
    /**
     * The argument is a unit index in unitNames order. Peasants need Houses, infantry the
     * Garrison, musketeers and officers the Academy, and artillery the Barracks. An index outside
     * 0..4 yields false.
     */
    private static boolean isAvailable(int unit) {
        Island colony = Game.currentIsland;
        boolean available = false;
        switch(unit) {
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
     * Shared frame for every page: fills the 176×178 area, draws the header line at both edges
     * with the title centred over it, then the current island's name from Game.islandNames.
     */
    private static void drawBackground(Graphics g) {
        g.setColor(185, 230, 203);
        g.fillRect(0, 0, 176, 178);

        Game.drawImage(g, Game.headerLineImage, 0, 6, Graphics.TOP | Graphics.LEFT);
        Game.drawImage(g, Game.headerLineImage, 176, 6, Graphics.TOP | Graphics.RIGHT);        
        
            Game.drawImage(g, Game.headerTitleImage, Game.centerX, 0, Graphics.TOP | Graphics.HCENTER);
        // The island name is looked up by Game.currentIslandIndex, while the pages read units and
        // buildings from Game.currentIsland, so the two must point at the same island.
        Game.smallFont.drawString(g, Game.islandNames.elementAt(Game.currentIslandIndex).toString(), Game.centerX, 5, Graphics.TOP | Graphics.HCENTER);
    }
    
    /**
     * Handles one key press for the current page. Keys are ignored while Game.dialogOpen is set.
     * Most cursor moves return at once, and every case reads the same colony, Game.currentIsland.
     */
    public static void onKey(int key) {
        
        if(Game.dialogOpen) return;

        Island colony = Game.currentIsland;
        switch (key) {
            // back
            case -203:
                // Each page returns to its parent. Leaving screen 0 sets Game.state to 0, which
                // hands control away from these pages.
                switch (screen) {
                case 0:
                    Game.state = 0;
                    break;
                case 1:
                case 2:
                case 3:
                case 6:
                case 8:
                    screen = 0;
                    break;
                case 4:
                    screen = 1;
                    break;
                case 5:
                    screen = 2;
                    break;
                // Leaving the ship opens the detail page of the unit under the ship cursor.
                // buyMode keeps its value.
                case 7:
                    screen = 5;
                    unitType = shipIndex;
                    break;
                }
                break;
            // confirm
            case -202:
            case -5:
            case Canvas.KEY_NUM5:
                switch (screen) {
                case 0:
                    // Opening the building or unit list resets its cursor. Trade and research keep
                    // their cursors between visits.
                    switch (categoryIndex) {
                        case 0:
                            screen = 1;
                            buildingIndex = 0;
                            break;
                        case 1:
                            screen = 2;
                            unitIndex = 0;
                            break;
                        case 2:
                            screen = 3;
                            break;
                        case 3:
                            screen = 6;
                            break;
                        case 4:
                            screen = 8;
                            break;
                    }
                    break;
                case 1:
                    screen = 4;
                    // Turns the row position into a building number using the island type. On a
                    // type 2 island, row 2 gives 5 (Garrison).
                    selectedBuilding = buildingOptions[colony.type][buildingIndex];
                    break;
                case 2:
                    screen = 5;
                    unitType = unitIndex;
                    // Starts on the train action when the unit can be trained here. Otherwise it
                    // starts on the ship action, and left or right cannot change it.
                    if (isAvailable(unitType)) {
                        buyMode = 0;
                    } else {
                        buyMode = 1;
                    }
                    break;
 
                case 4:
                    // Each case builds only when affordable and not yet built. It pays, records
                    // the building in Game by island id and in colony.buildings, and some cases
                    // show a hint. Residence (0) has no case, so confirm does nothing there.
                    switch (selectedBuilding) {
                        case 1:
                            if(canAfford(selectedBuilding, Game.resources, buildCosts) && !colony.buildings[0]) {
                                pay(selectedBuilding, Game.resources, buildCosts);
                                Game.setHousesBuilt(Game.currentIsland.id, true);
                                colony.buildings[0] = true;
                                Game.showHint(7);
                            } else {
                                // The shortage message only appears for unbuilt buildings.
                                // Pressing Ok on a built one is silent.
                                if(!colony.buildings[0]) {
                                    Game.showMessage("Для постройки недостаточно ресурсов!", 0, 50, -1, 1);
                                }
                            }
                            break;
                        case 2:
                            if(canAfford(selectedBuilding, Game.resources, buildCosts) && !colony.buildings[1]) {
                                pay(selectedBuilding, Game.resources, buildCosts);
                                Game.setBarracksBuilt(Game.currentIsland.id, true);
                                colony.buildings[1] = true;
                                Game.showHint(9);
                            } else {
                                if(!colony.buildings[1]) {
                                    Game.showMessage("Для постройки недостаточно ресурсов!", 0, 50, -1, 1);
                                }
                            }
                            break;
                        case 3:
                            if(canAfford(selectedBuilding, Game.resources, buildCosts) && !colony.buildings[2]) {
                                pay(selectedBuilding, Game.resources, buildCosts);
                                Game.setAcademyBuilt(Game.currentIsland.id, true);
                                colony.buildings[2] = true;
                            } else {
                                if(!colony.buildings[2]) {
                                    Game.showMessage("Для постройки недостаточно ресурсов!", 0, 50, -1, 1);
                                }
                            }
                            break;
                        case 4:
                            if(canAfford(selectedBuilding, Game.resources, buildCosts) && !colony.buildings[3]) {
                                pay(selectedBuilding, Game.resources, buildCosts);
                                Game.setExtractionBuilt(Game.currentIsland.id, true);
                                colony.buildings[3] = true;

                                // The hint depends on the size of Game.playerIslands: hint 6 at
                                // exactly 4 islands, hint 4 when it is empty, none otherwise.
                                if (Game.playerIslands.size() == 4) {
                                    Game.showHint(6);
                                } else if (Game.playerIslands.isEmpty()) {
                                    Game.showHint(4);
                                }
                            } else {
                                if(!colony.buildings[3]) {
                                    Game.showMessage("Для постройки недостаточно ресурсов!", 0, 50, -1, 1);
                                }
                            }
                            break;
                        case 5:
                            if(canAfford(selectedBuilding, Game.resources, buildCosts) && !colony.buildings[4]) {
                                pay(selectedBuilding, Game.resources, buildCosts);
                                Game.setGarrisonBuilt(Game.currentIsland.id, true, true);
                                colony.buildings[4] = true;
                            } else {
                                if(!colony.buildings[4]) {
                                    Game.showMessage("Для постройки недостаточно ресурсов!", 0, 50, -1, 1);
                                }
                            }
                            break;
                    }
                    break;
                case 5:
                    // buyMode 1 opens the ship page only while the ship is at this island.
                    // Otherwise the key does nothing.
                    if (buyMode == 0) {
                        buyUnit(colony, unitType);
                    } else {
                        if(colony.id == Game.shipIslandId) {
                            screen = 7;
                        }
                    }
                    break;
                case 6:
                    // Trades only from the right column. Exactly 100 of the source resource
                    // (selectedSlot) becomes 10 of the row under the cursor, so selling 250 gold
                    // leaves 150 gold and adds 10 of the target.
                    if(tradeCursor > 3 && Game.resources[selectedSlot] >= 100) {
                        Game.resources[selectedSlot] -= 100;
                        Game.resources[tradeCursor - 4] += 10;
                        Game.resourceFlashTimer = 15;
                    }
                    break;
                case 7:
                    // The ship page trains the unit under the ship cursor directly onto the
                    // island, with the same checks as screen 5.
                    buyUnit(colony, shipIndex);
                    break;
                case 8:
                    // The early return makes each research a one-time purchase and skips the
                    // message.
                    if(researched[researchIndex]) {
                        return;
                    }

                    // On success the effect is applied straight away. Scouting (0) only marks the
                    // flag, and nothing here acts on it.
                    if(canAfford(researchIndex, Game.resources, researchCosts)) {
                        pay(researchIndex, Game.resources, researchCosts);
                        researched[researchIndex] = true;
                        switch(researchIndex) {
                            default:
                                case 0:
                                    break;
                            case 1:
                                Game.shipSpeed += 1;
                                break;
                            case 2:
                                // Raises attack by half, rounded down, at UnitStats indices 1 and
                                // 3. drawUnitInfo shows these for musketeers and artillery, since
                                // it indexes by unit type minus one. An attack of 5 becomes 7, and
                                // 1 stays 1.
                                UnitStats.attack[1] += (UnitStats.attack[1] >> 1);
                                UnitStats.attack[3] += (UnitStats.attack[3] >> 1);
                                break;
                            case 3:
                                // Same half-rounded-down raise at indices 0 and 2. With the
                                // unit-type-minus-one indexing in drawUnitInfo, these are infantry
                                // and officers.
                                UnitStats.attack[0] += (UnitStats.attack[0] >> 1);
                                UnitStats.attack[2] += (UnitStats.attack[2] >> 1);
                                break;
                            case 4:
                                // Subtracting half rounded down keeps the larger half:
                                // {300,300,400,250} becomes {150,150,200,125}, and an odd 5 would
                                // become 3.
                                for(int i = 0; i < unitBuildCosts[4].length; i++) {
                                   unitBuildCosts[4][i] -= (unitBuildCosts[4][i] >> 1);
                                }
                                break;
                            case 5:
                                Game.extractionRate += 1;
                                break;
                        }
                    } else {
                        Game.showMessage("It is not enough resources for research!", 0, 50, -1, 1);
                    }
                    break;
                }
                break;
            // up
            case -1:
            case Canvas.KEY_NUM2:
                switch (screen) {
                case 0:
                    // Screens 0, 1 and 2 wrap upward: from row 0 the cursor goes to the last row
                    // of that list.
                    if(categoryIndex > 0) {
                        categoryIndex--;
                        return;
                    } else {
                        categoryIndex = categoryNames.length - 1;
                        return;
                    }
                case 1:
                    if(buildingIndex > 0) {
                        buildingIndex--;
                        return;
                    } else {
                        buildingIndex = buildingOptions[colony.type].length - 1;
                        return;
                    }
                case 2:
                    if(unitIndex > 0) {
                        unitIndex--;
                        return;
                    } else {
                        unitIndex = unitNames.length - 1;
                        return;
                    }
                case 6:
                    // Moves within the current column only. The right column runs 7→6→5→4 and 4
                    // wraps to 7, the left one 3→0 with 0 wrapping to 3.
                    if(tradeCursor > 4) {
                        tradeCursor--;
                        return;
                    }
                    if(tradeCursor == 4) {
                        tradeCursor = 7;
                        return;
                    } else {
                        if(tradeCursor < 4) {
                            if(tradeCursor > 0) {
                                tradeCursor--;
                                return;
                            } else {
                                tradeCursor = 3;
                                return;
                            }
                        }
                    }
                    break;
                case 7:
                    // Up loads one unit from the island (bottom row) onto the ship (top row). It
                    // returns whether or not anything moved.
                    if(colony.units[shipIndex] > 0) {
                        // Loading a unit onto the ship is capped per unit type at
                        // Game.countBuildings(playerIslands, unitBuildings[i]) times shipCapacities[i].
                        // For musketeers (index 2) that is the count returned for 2, times 40.
                        // Nothing moves when the island has none of that unit left.
                        if(Game.shipUnits[shipIndex] < Game.countBuildings(Game.playerIslands, unitBuildings[shipIndex]) * shipCapacities[shipIndex]) {
                            Game.shipUnits[shipIndex]++;
                            colony.units[shipIndex]--;
                        } else {
                            Game.showMessage("There is no space in the ship!", 0, 50, -1, 1);
                        }
                    }
                    return;
                }

                break;
            // down
            case -2:
            case Canvas.KEY_NUM8:
                if(screen == 0) {
                    if(categoryIndex < categoryNames.length - 1) {
                        categoryIndex++;
                        return;
                    } else {
                        categoryIndex = 0;
                        return;
                    }
                } else if(screen == 1) {
                    if(buildingIndex < buildingOptions[colony.type].length - 1) {
                        buildingIndex++;
                        return;
                    } else {
                        buildingIndex = 0;
                        return;
                    }
                }else if(screen == 2) {
                    if(unitIndex < unitNames.length - 1) {
                        unitIndex++;
                        return;
                    } else {
                        unitIndex = 0;
                        return;
                    }
                }else if(screen == 6) {
                    // Mirrors the up key: the right column runs 4→7 and 7 wraps to 4, the left one
                    // 0→3 and 3 wraps to 0.
                    if(tradeCursor > 3) {
                        if(tradeCursor < 7) {
                            tradeCursor++;
                            return;
                        } else {
                            tradeCursor = 4;
                            return;
                        }
                    } else {
                        if(tradeCursor < 3) {
                            tradeCursor++;
                            return;
                        } else {
                            tradeCursor = 0;
                            return;
                        }
                    }
                } else if(screen == 7 && Game.shipUnits[shipIndex] > 0) {
                    if(colony.units[shipIndex] < Game.getUnitCapacity(colony, shipIndex, Game.playerIslands)) {
                        Game.shipUnits[shipIndex]--;
                        colony.units[shipIndex]++;
                    } else {
                        Game.showMessage("There is no space in the island!", 0, 50, -1, 1);
                    }
                    return;
                }
                break;
            // right
            case -4:
            case Canvas.KEY_NUM6:
                switch(screen) {
                    case 5:
                        // Left and right both just switch between train and ship. The switch only
                        // happens when training is possible, otherwise buyMode stays at 1.
                        if (isAvailable(unitType)) {
                            if (buyMode == 0) {
                                buyMode = 1;
                            } else {
                                buyMode = 0;
                            }
                        }
                        break;
                    case 6:
                        // In the left column this marks the current row as the trade source and
                        // jumps to the same row on the right. Cursor 2 becomes selectedSlot 2 and
                        // cursor 6.
                        if (tradeCursor < 4) {
                            selectedSlot = tradeCursor;
                        }
                        if(tradeCursor < 4) {
                            tradeCursor += 4;
                            return;
                        }
                        break;
                    case 7:
                        // Wraps over every ship slot, so with five unit types it runs 0..4 and
                        // back to 0.
                        if (shipIndex < Game.shipUnits.length - 1) {
                            shipIndex++;
                        } else {
                            shipIndex = 0;
                        }
                        break;
                    case 8:
                        if(researchIndex < researchDescriptions.length - 1) {
                            researchIndex++;
                        } else {
                            researchIndex = 0;
                        }
                        break;
                }
                break;
            // left
            case -3:
            case Canvas.KEY_NUM4:
                switch (screen) {
                case 5:
                    if (isAvailable(unitType)) {
                        if (buyMode == 0) {
                            buyMode = 1;
                        } else {
                            buyMode = 0;
                        }
                    }
                    break;
                case 6:
                    // In the left column left re-marks the source without moving. In the right
                    // column it jumps back to the same row on the left and keeps the previous
                    // source.
                    if(tradeCursor < 4) {
                        selectedSlot = tradeCursor;
                    }
                    if(tradeCursor > 3) {
                        tradeCursor -= 4;
                        return;
                    }
                    break;
                case 7:
                    if (shipIndex > 0) {
                        shipIndex--;
                    } else {
                        shipIndex = Game.shipUnits.length - 1;
                    }
                    break;
                case 8:
                    if(researchIndex > 0) {
                        researchIndex--;
                    } else {
                        researchIndex = researchDescriptions.length - 1;
                    }
                    break;
                }
            break;
        }
    }

    /**
     * Trains one unit of the given type on the island. It needs the cost, the unit's building and
     * room under Game.getUnitCapacity. Payment happens only after the room check, so a full island
     * costs nothing.
     */
    private static void buyUnit(Island colony, int unit) {
        if(canAfford(unit, Game.resources, unitBuildCosts) && isAvailable(unit)) {
            if(colony.units[unit] < Game.getUnitCapacity(colony, unit, Game.playerIslands)) {
                pay(unit, Game.resources, unitBuildCosts);
                colony.units[unit]++;
            } else {
                Game.showMessage("There is no space in the island!", 0, 50, -1, 1);
            }
        } else {
            // An unavailable unit fails silently. The resource message is shown only when the
            // building exists.
            if (isAvailable(unit)) {
                Game.showMessage("It is not enough resources for construction!", 0, 50, -1, 1);                
            }
        }
    }

    /**
     * Checks the first costs[index].length stock entries against that cost row. Any shortfall
     * returns false, so stock {100,50,0,0} fails row {50,100,0,0} on the second entry.
     */
    public static boolean canAfford(int index, int[] stock, int[][] costs) {
        for(int i = 0; i < costs[index].length; i++) {
            if (stock[i] < costs[index][i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Subtracts the cost row from stock without checking, so callers run canAfford first to keep
     * resources from going negative. It then sets resourceFlashTimer to 15, as the trade exchange
     * does.
     */
    public static void pay(int index, int[] stock, int[][] costs) {
        for(int i = 0; i < costs[index].length; i++) {
            stock[i] -= costs[index][i];
        }
        Game.resourceFlashTimer = 15;
    }
    }
