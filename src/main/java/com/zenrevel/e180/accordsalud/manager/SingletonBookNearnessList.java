/*
 * Holds one list of books for the whole process. The single instance is built eagerly. The list is
 * null until it is set, and each set replaces the stored reference.
 */
package com.zenrevel.e180.accordsalud.manager;

import com.zenrevel.e180.accordsalud.model.Book;

import java.util.List;

public class SingletonBookNearnessList {

    private List<Book> books;
    private static SingletonBookNearnessList ourInstance = new SingletonBookNearnessList();

    public static SingletonBookNearnessList getInstance() {
        return ourInstance;
    }

    private SingletonBookNearnessList() {
    }

    public List<Book> getBooks(){
        return books;
    }

    public void setBooks(List<Book> books){
        this.books = books;
    }
}
