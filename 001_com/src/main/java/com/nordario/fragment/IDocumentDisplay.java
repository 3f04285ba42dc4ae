/*
 * Declares the callback that receives a list of document folders to display.
 */
package com.nordario.fragment;

import com.nordario.liferay.model.DocumentFolderInfo;

import java.util.ArrayList;

public interface IDocumentDisplay {

	public void displayFolder(ArrayList<DocumentFolderInfo> docFolderArray);
}
