// Stand-in, in stubs/, for leefeng's PromptLibrary PromptButtonListener: only what this app calls.
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
