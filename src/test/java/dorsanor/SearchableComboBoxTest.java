/*
 * Checks SearchableComboBox filtering through its inner JComboBox. Each test shows the box in a
 * frame, types into its editor, and reads the list items back on the event thread.
 */
package dorsanor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SearchableComboBoxTest {
    private JFrame ventana;
    private SearchableComboBox<String> buscador;
    private JComboBox<?> combo;

    @BeforeEach
    void mostrar() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            buscador = new SearchableComboBox<>(new String[] {"Alpha", "Beta", "Gamma", "alphabet"});
            // Items and editor are reached through the first child, cast to JComboBox.
            combo = (JComboBox<?>) buscador.getComponent(0);
            ventana = new JFrame();
            ventana.add(buscador);
            ventana.pack();
            ventana.setVisible(true);
        });
    }

    @AfterEach
    void cerrar() throws Exception {
        SwingUtilities.invokeAndWait(() -> ventana.dispose());
    }

    private List<String> escribir(String texto) throws Exception {
        JTextField editor = (JTextField) combo.getEditor().getEditorComponent();
        // The text is set in one invokeAndWait and the items are read in a second one, so anything
        // the edit queued on the event thread runs before the read.
        SwingUtilities.invokeAndWait(() -> editor.setText(texto));
        List<String> elementos = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(texto, editor.getText());
            for (int i = 0; i < combo.getItemCount(); i++) {
                elementos.add(combo.getItemAt(i).toString());
            }
        });
        return elementos;
    }

    @Test
    void escribirFiltraLaListaYBorrarLaRecupera() throws Exception {
        // Matching ignores case: alp keeps Alpha and alphabet in their list order.
        assertEquals(List.of("Alpha", "alphabet"), escribir("alp"));
        assertTrue(combo.isPopupVisible());
        assertEquals(List.of("Alpha", "Beta", "Gamma", "alphabet"), escribir(""));
    }

    @Test
    void elFiltroEncuentraLoAgregadoYNoLoQuitado() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            buscador.addItem("Alpaca");
            buscador.removeItem("Alpha");
        });
        // Alpaca appears after alphabet and Alpha is gone, so the filter works on the current
        // items.
        assertEquals(List.of("alphabet", "Alpaca"), escribir("alp"));
    }
}
