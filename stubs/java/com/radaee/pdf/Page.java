// Stand-in for the Radaee PDF reader SDK (com.radaee), which the Maven registry does not serve.
package com.radaee.pdf;

/** A page of a Document. This stand-in reports no annotations, so Annotation has no members. */
public class Page {
    public class Annotation {
    }
}
