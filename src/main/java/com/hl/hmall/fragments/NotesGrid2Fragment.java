/*
 * An empty class with no fields, methods or superclass of its own.
 */
package com.hl.hmall.fragments;

public class NotesGrid2Fragment {
}
