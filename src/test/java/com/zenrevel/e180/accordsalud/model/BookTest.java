/*
 * Runs phone strings through Book.setPhone and tryToGetAllNumbers and compares the split numbers.
 */
package com.zenrevel.e180.accordsalud.model;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

/** Book.tryToGetAllNumbers: the numbers the provider detail offers to call. */
public class BookTest {

    @Test
    public void shortEndingsReuseThePreviousNumber() {
        // A short piece after "/" replaces the tail of the previous number: "4555-1234/35" swaps
        // the last two digits, giving 4555-1235.
        assertArrayEquals(new String[]{"4555-1234", "4555-1235"}, numbers("4555-1234/35"));
        assertArrayEquals(new String[]{"4790-2200", "4790-2201", "4790-2202"}, numbers("4790-2200/01/02"));
    }

    @Test
    public void fullNumbersAreKeptAndAnEmptyInnerPieceRepeatsThePreviousOne() {
        assertArrayEquals(new String[]{"4555-1234", "4790-2200", "4790-2205"}, numbers("4555-1234/4790-2200/05"));
        // The empty middle piece of "4961-7000//05" repeats 4961-7000, and 05 then ends that
        // repeat. In "4555/123456" the second piece is longer than the first, so it is kept whole.
        assertArrayEquals(new String[]{"4961-7000", "4961-7000", "4961-7005"}, numbers("4961-7000//05"));
        assertArrayEquals(new String[]{"4555", "123456"}, numbers("4555/123456"));
    }

    private static String[] numbers(String phone) {
        Book book = new Book();
        book.setPhone(phone);
        return book.tryToGetAllNumbers();
    }
}
