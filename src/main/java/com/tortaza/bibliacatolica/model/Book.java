package com.tortaza.bibliacatolica.model;

/** A book of the Bible: ids 1 to 46 are the Old Testament, 47 to 73 the New. */
public class Book {
    private final int idBook;
    private final String nameBook;
    private final int numChapter;

    public Book(int idBook, String nameBook, int numChapter) {
        this.idBook = idBook;
        this.nameBook = nameBook;
        this.numChapter = numChapter;
    }

    public int getIdBook() {
        return idBook;
    }

    public String getNameBook() {
        return nameBook;
    }

    public int getNumChapter() {
        return numChapter;
    }
}
