/*
 * Declares an empty class with no fields or methods.
 */
package com.obdafen.android.bean;

public class FileUploaderBean{
}
