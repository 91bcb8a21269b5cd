/**
 * GameScreens comes from a version of the game whose canvas was named Game; this empty subclass
 * lets its Game.x lines reach the same static members of GameCanvas.
 */
public class Game extends GameCanvas {
}
