/*
 * A canvas that draws one day number and reports clicks to its CalendarFrame. activate swaps in a
 * red background and remembers the previous one, so deactivate can restore it.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;

class DayCell extends Canvas implements Serializable {
    CalendarFrame parent;
    int day, pad;

    static class Mouser extends MouseAdapter {

        private DayCell owner;

        /**
         * Highlights this cell, then hands its day to the frame, which clears the old highlight,
         * passes the date on and closes.
         */
        public void mouseClicked(MouseEvent e) {
            owner.activate();
            owner.parent.setDateAndExit(owner.getDay());
        }

        Mouser(DayCell c) {
            super();
            owner = c;
        }

    }


    Color active = Color.red;
    Color passive;

    public DayCell(int day, Dimension size, CalendarFrame parent) {
        super();

        this.parent = parent;
        this.day = day;
        this.addMouseListener(new Mouser(this));
        this.setSize(size);
        setFont(this.parent.getFont());
        pad = this.parent.pad;
    }

    public void paint(Graphics g) {
        if (day != 0) {
            FontMetrics metrics = getFontMetrics(getFont());
            // The pad is the left margin, and the baseline sits one line height plus the pad below
            // the top.
            g.drawString(Integer.toString(day), pad, pad + metrics.getHeight());
        }
    }

    public void activate() {
        passive = getBackground();
        setBackground(active);
        repaint();
    }

    public void deactivate() {
        setBackground(passive);
        repaint();
    }

    int getDay() {
        return day;
    }

    public Mouser mouser() {
        return new Mouser(this);
    }
}
