package com.velvedex.wave.editor;

/**
 * The window that holds an Editor.
 */
public interface ContainingFrame {
    public void doEditorClose();
}
