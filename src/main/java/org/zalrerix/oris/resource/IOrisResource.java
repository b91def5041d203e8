package org.zalrerix.oris.resource;

/**
 * Represents an Oris resource file.
 *
 */
public interface IOrisResource {
}
