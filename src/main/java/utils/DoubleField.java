/*
 * Provides a right-aligned text field whose document lets only digits, '.', signs and 'e'/'E' in,
 * plus a table cell editor built on it. Typed text and setValue text both pass the document
 * filter. getValue parses the text back and returns 0 with a beep when parsing fails. The editor
 * reads through getValue, so a table gets a Double rather than the text.
 */
package utils;

import java.awt.Toolkit;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/** Ein Textfeld, das nur Dezimalzahlen annimmt, und der Tabelleneditor dazu.
  */
public class DoubleField extends JTextField {

    public DoubleField(double value, int columns) {
        super(columns);
        setHorizontalAlignment(JTextField.RIGHT);
        // JTextField's constructor has already installed DoubleDocument through
        // createDefaultModel, so this text is filtered too; Double.toString(1e10) gives "1.0E10",
        // which passes.
        setValue(value);
    }

    /** Liefert die Zahl im Feld, 0 wenn das Feld keine Zahl enthaelt. */
    public double getValue() {
        try {
            // The filter does not check character order, so text such as "1e" or "+-" can be in
            // the field and fail here.
            return Double.parseDouble(getText());
        } catch (NumberFormatException e) {
            Toolkit.getDefaultToolkit().beep();
            return 0.0;
        }
    }

    public void setValue(double value) {
        setText(Double.toString(value));
    }

    protected Document createDefaultModel() {
        return new DoubleDocument();
    }

    /** Laesst nur Ziffern, einen Dezimalpunkt, einen Exponenten und Vorzeichen in das Feld. */
    static class DoubleDocument extends PlainDocument {
        public void insertString(int offs, String str, AttributeSet a)
                throws BadLocationException {
            if (str == null)
                return;
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (!Character.isDigit(c) && c != '.' && c != '-' && c != '+'
                        && c != 'e' && c != 'E') {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
            }
            super.insertString(offs, str, a);
        }
    }

    /** Ein Tabelleneditor fuer <code>Double</code>-Zellen. */
    public static TableCellEditor setupDoubleEditor() {
        final DoubleField field = new DoubleField(0.0, 8);
        return new DefaultCellEditor(field) {
            public Object getCellEditorValue() {
                return Double.valueOf(field.getValue());
            }
        };
    }
}
