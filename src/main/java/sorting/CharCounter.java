/*
 * Mutable holder of a count and three chars; the chars start as the zero char until assigned.
 */
package sorting;

public final class CharCounter {

    public int count;
    public char first;
    public char second;
    public char third;

    public CharCounter(){
        //first occurence is default
        this.count = 1;
    }

}
