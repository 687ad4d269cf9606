/*
 * An empty class with no fields, methods or constructors beyond those of Object.
 */
package com.obtenix.chexian.domain.entity;

public class VifavionState {
}
