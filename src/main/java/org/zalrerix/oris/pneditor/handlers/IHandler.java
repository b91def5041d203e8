/*
 * An editor tool that receives mouse, motion, wheel and key events, can be attached to and
 * detached from a component, reports help lines and produces fresh instances.
 */
package org.zalrerix.oris.pneditor.handlers;

import java.awt.Component;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

public interface IHandler extends MouseListener, MouseMotionListener, MouseWheelListener, KeyListener {

    void installInto(Component component);
    
    void uninstallFrom(Component component);    
    
    void collectDescription(HandlerDescriptionCollector c);

    IHandler newInstance();

}
