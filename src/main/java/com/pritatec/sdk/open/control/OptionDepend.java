package com.pritatec.sdk.open.control;

/**
 * Whether an option runs only after the previous option reported true (yes) or false (no).
 */
public enum OptionDepend {
    /**
     * Neither yes nor no, so the previous option's result is not required.
     */
    undefined,
    yes,
    no
}
