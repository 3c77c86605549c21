/*
 * Static constants shared across the app: web endpoint prefixes for tickets, bills and an online
 * PDF viewer, a location time limit, argument keys, and a set of integer codes.
 */
package com.zenrevel.e180.accordsalud.utils;

public class Constant {

	public static final String URL_TICKET_BASE = "https://www.health-provider.example/ext/ws-app/dwBoletap.php?";
	public static final String URL_BILL_BASE = "http://www.health-provider.example/f/";
	/**
	 * Ends with url= so that a document address is appended as the query value.
	 */
	public static final String URL_PDF_READER_BASE = "http://drive.google.com/viewerng/viewer?url=";
	public static final String PDF_EXT = ".pdf";

	public static final long LIMIT_TIME_LOCATION = 7000;

	public static final String ARG_SELECTED_STUDY = "selectedStudy";
	public static final String ARG_SELECTED_IMAGE = "selectedImage";
	public static final String ARG_MY_BOOK_SIZE = "my_book_size";

	/**
	 * Distinct codes 1 to 7, with 999 set apart from that run.
	 */
	public static final int code_ci = 1;
	public static final int code_dni = 2;
	public static final int code_le = 3;
	public static final int code_lc = 4;
	public static final int code_pas = 5;
	public static final int code_cm = 6;
	public static final int code_de = 7;
	public static final int code_ni = 999;
}
