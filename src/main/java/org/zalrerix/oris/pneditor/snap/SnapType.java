/*
 * The two axes by which snap corrections are grouped and ranked.
 */
package org.zalrerix.oris.pneditor.snap;

public enum SnapType {
    horizontal,
    vertical
}
