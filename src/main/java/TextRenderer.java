import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the canvas's text in a given colour. MIDP's drawString refuses VCENTER, so the text is
 * placed here from the anchor and drawn from its top-left corner.
 */
public class TextRenderer {

    /**
     * Anchor 3 (HCENTER | VCENTER) centres the text on x and y both ways. Without those bits, x
     * and y are the left and top edges.
     */
    public void drawText(Graphics graphics, String text, int x, int y, int anchor, int color) {
        Font font = graphics.getFont();
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= font.stringWidth(text) / 2;
        }

        if ((anchor & Graphics.VCENTER) != 0) {
            y -= font.getHeight() / 2;
        }

        graphics.setColor(color);
        graphics.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
