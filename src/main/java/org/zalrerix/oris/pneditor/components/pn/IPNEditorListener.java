package org.zalrerix.oris.pneditor.components.pn;

import com.jaewa.jtf.widgets.JPopupMenu;

import java.awt.Point;
import java.util.EventListener;

/**
 * Listener degli eventi del PNEditor
 */
public interface IPNEditorListener extends EventListener {
    /**
     * Richiede l'aggiunta di un nodo intermedio tra inArc e outArc, anche se la
     * connessione potrebbe essere inesistente
     *
     * @param old redge da rimuovere (o meno)
     * @param position
     */
    public void addJointRequested(PNConnectorComponent old, Point position);

    /**
     * Richiede la rimozione di un nodo intermedio jointEdge
     *
     * @param joint
     */
    public void removeJointRequested(JointComponent joint);

    /**
     * Notifica la modifica del testo di una nota
     *
     * @param comp
     * @param txt
     */
    public void noteTextModified(NoteComponent comp, String txt);

    /**
     * Notifica la modifica delle dimensioni di una nota
     *
     * @param comp
     */
    public void noteSizeModified(NoteComponent comp);

    /**
     * Aggiunge al popup menu del sistema le voci aggiuntive del plugin
     *
     * @param popup
     */
    public void populateContextMenu(JPopupMenu popup);

    /**
     * Richiede l'apertura della finestra proprieta'
     */
    public void openProperties();
}
