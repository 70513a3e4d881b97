/*
 * Ant task that builds a password of the requested length from a fixed 72-character alphabet using
 * SecureRandom, then stores it in a named project property. Ant applies the attribute setters
 * first, then calls execute, which checks both attributes before generating.
 */
package org.peldeno.ant;

import java.security.SecureRandom;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Generates a random password.
 */
public class PasswordGeneratorTask extends Task {
    public final static String LOWER_CASE_ALPHA = "abcdefghijklmnopqrstuvwxyz";
    public final static String UPPER_CASE_ALPHA = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public final static String NUMERIC = "0123456789";
    public final static String SPECIAL_CHARACTERS = "*%#$!?=+-/";
    public final static String DEFAULT_CHARACTER_SET = LOWER_CASE_ALPHA + UPPER_CASE_ALPHA + NUMERIC + SPECIAL_CHARACTERS;
    /**
     * One generator is shared by every task instance.
     */
    private final static SecureRandom RNG = new SecureRandom();
    private String property;
    /**
     * Stays 0 unless set, so execute rejects a task without a length attribute.
     */
    private int length;

    public PasswordGeneratorTask() {
    }

    public void execute() {
        if(isEmpty(property))
            throw new BuildException("Required attribute 'property'");

        if(length < 1)
            throw new BuildException("Invalid attribute value 'length'");

        String password = generatePassword(DEFAULT_CHARACTER_SET, length);
        // setNewProperty leaves an already-set property unchanged, following Ant's
        // immutable-property rule.
        getProject().setNewProperty(property, password);
    }

    protected String generatePassword(final String alphabet, final int length) {
        if(isEmpty(alphabet))
            throw new IllegalArgumentException("alphabet is empty");
        if(length < 1)
            throw new IllegalArgumentException("length must be positive");

        StringBuffer buffer = new StringBuffer();
        for(int i = 0; i < length; ++i) {
            // Each character is drawn uniformly and independently from the alphabet,
            // so a password may lack any one class, such as digits.
            buffer.append(alphabet.charAt(RNG.nextInt(alphabet.length())));
        }
        return buffer.toString();
    }

    protected boolean isEmpty(String value) {
        // Whitespace-only strings count as empty, so a property name of "  " is rejected.
        return ((value == null) || "".equals(value.trim()));
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
