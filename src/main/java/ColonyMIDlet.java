import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The class the phone starts: it shows the game's canvas.
 */
public class ColonyMIDlet extends MIDlet {

	private GameCanvas canvas;

	protected void startApp() {
		// After a pause the same canvas is shown again.
		if (canvas == null) {
			canvas = new GameCanvas();
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
