/*
 * A canvas of the frame's cell size that draws one weekday label with the frame's font and
 * padding; the blank lead-in cells draw an empty string.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.Serializable;

class WeekdayCell extends Canvas implements Serializable {
    String day;
    int pad;

    public WeekdayCell(String day, Dimension size, CalendarFrame parent) {
        super();
        this.day = day;
        setSize(size);
        setFont(parent.getFont());
        pad = parent.pad;
    }

    public void paint(Graphics g) {
        FontMetrics metrics = getFontMetrics(getFont());
        g.drawString(day, pad, pad + metrics.getHeight());
    }
}
