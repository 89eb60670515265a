/*
 * Declares a final class with no fields or methods, so it holds no behavior.
 */
package com.zalvivo.renewal.bbs.event;

public final class LinkListFragment$$ExternalSyntheticBackport0 {

}
