package utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/** Renderer and editor for table cells holding a <code>Color</code>.
  * The cell shows the colour as a filled field; a click on it opens a
  * colour chooser. The edited value is always a <code>java.awt.Color</code>.
  */
public class ColorTableCell extends AbstractCellEditor
        implements TableCellEditor, TableCellRenderer, ActionListener {
    private JLabel swatch = new JLabel();
    private JButton button = new JButton();
    private Color currentColor = Color.black;

    public ColorTableCell() {
        swatch.setOpaque(true);
        button.setBorderPainted(false);
        button.setFocusPainted(false);
        button.addActionListener(this);
    }

    /** Zeigt die Farbe der Zelle als gefuelltes Feld. */
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        Color color = (Color) value;
        swatch.setBackground(color);
        if (isSelected)
            swatch.setBorder(BorderFactory.createMatteBorder(2, 5, 2, 5, table.getSelectionBackground()));
        else
            swatch.setBorder(BorderFactory.createMatteBorder(2, 5, 2, 5, table.getBackground()));
        if (color != null)
            swatch.setToolTipText("RGB " + color.getRed() + ", " + color.getGreen() + ", " + color.getBlue());
        return swatch;
    }

    /** Die Zelle wird bearbeitet: der Knopf in der Farbe der Zelle nimmt den Klick entgegen. */
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        currentColor = (Color) value;
        button.setBackground(currentColor);
        return button;
    }

    /** Oeffnet den Farbwaehler; Abbrechen behaelt die alte Farbe. */
    public void actionPerformed(ActionEvent e) {
        Color chosen = JColorChooser.showDialog(button, "", currentColor);
        if (chosen != null)
            currentColor = chosen;
        fireEditingStopped();
    }

    public Object getCellEditorValue() {
        return currentColor;
    }
}
