package com.nordario.liferay.model;

import java.io.Serializable;

/**
 * The contact a doctor entry may carry; nothing fills it yet.
 */
public class Contact implements Serializable {
}
