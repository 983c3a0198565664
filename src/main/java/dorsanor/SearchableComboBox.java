/*
 * An editable combo box whose list narrows to the items whose text contains the typed text,
 * ignoring case. elementos holds the full set, and the model is only the filtered view, rebuilt
 * from it after each edit. addItem, removeItem and removeItems update both. The filtrando flag
 * makes the rebuild ignore the document events it fires itself.
 */
package dorsanor;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SearchableComboBox<T> extends JPanel {
    private JComboBox<T> comboBox;
    private JTextField textField;
    private DefaultComboBoxModel<T> model;
    private List<T> elementos;
    private boolean filtrando;

    public SearchableComboBox(T[] items) {
        elementos = new ArrayList<>(Arrays.asList(items));
        model = new DefaultComboBoxModel<>(items);
        comboBox = new JComboBox<>(model);
        comboBox.setEditable(true);

        Component editorComponent = comboBox.getEditor().getEditorComponent();
        // If the editor is not a JTextField, textField stays null and no filtering is wired.
        if (editorComponent instanceof JTextField) {
            textField = (JTextField) editorComponent;
            textField.getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void insertUpdate(DocumentEvent e) {
                    filterComboBoxItems(textField.getText());
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    filterComboBoxItems(textField.getText());
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    filterComboBoxItems(textField.getText());
                }
            });
        }

        setLayout(new FlowLayout());
        add(comboBox);
    }

    private void filterComboBoxItems(String keyword) {
        // During a rebuild, model changes and setText fire document events; returning here stops
        // them from queuing another rebuild.
        if (filtrando) {
            return;
        }
        //el modelo no se puede cambiar mientras el documento notifica
        SwingUtilities.invokeLater(() -> {
            filtrando = true;
            model.removeAllElements();
            for (T item : elementos) {
                // Both sides are lowercased; for example, items "1.19", "1.20.1" and "1.20.4" with
                // keyword "20" keep the last two.
                if (item.toString().toLowerCase().contains(keyword.toLowerCase())) {
                    model.addElement(item);
                }
            }
            //el combo cambia el texto al cambiar el modelo: se deja el que se escribio
            textField.setText(keyword);
            filtrando = false;
            // The popup is reopened so the narrowed list is shown right away.
            comboBox.setPopupVisible(true);
        });
    }

    public T getSelectedItem() {
        // With an editable combo, the selection can be text the user typed, so this cast to T is
        // unchecked.
        return (T) comboBox.getSelectedItem();
    }

    public void setSelectedItem(T item) {
        comboBox.setSelectedItem(item);
    }

    /**
     * The item goes into the model whatever the current filter is; the next edit filters it like
     * the rest.
     */
    public void addItem(T item) {
        elementos.add(item);
        model.addElement(item);
    }

    public void removeItem(T item) {
        elementos.remove(item);
        model.removeElement(item);
    }
    public void removeItems() {
        elementos.clear();
        model.removeAllElements();
    }
    @Override
    public void setEnabled(boolean enabled) {
        comboBox.setEnabled(enabled);
        // The editor field is disabled along with the combo, since the user types in it.
        textField.setEnabled(enabled);
    }
}
