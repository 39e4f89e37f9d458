/*
 * Stand-in for the zbar barcode scanner's Result, whose library needs native code that cannot
 * load here: the text of one decoded code.
 */
package me.dm7.barcodescanner.zbar;

public class Result {

    private final String contents;

    public Result(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}
