package com.nordario.doctorapp;

/**
 * An item of a {@link Group}.
 */
public class Child {
}
