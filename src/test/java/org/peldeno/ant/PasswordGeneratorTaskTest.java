/*
 * Exercises the Ant task that stores a generated password in a project property, driving it
 * through run, which sets project, property and length before execute. Checks the generated
 * value's length and character set, that an existing property is left alone, the BuildException
 * messages for bad attributes, and generatePassword's own argument checks.
 */
package org.peldeno.ant;

import static org.junit.Assert.*;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.Test;

public class PasswordGeneratorTaskTest {
    /**
     * JUnit creates a fresh instance for each test method, so properties set here never carry over
     * between tests.
     */
    private final Project project = new Project();

    private void run(String property, int length) {
        PasswordGeneratorTask task = new PasswordGeneratorTask();
        task.setProject(project);
        task.setProperty(property);
        task.setLength(length);
        task.execute();
    }

    private void assertFails(String message, String property, int length) {
        try {
            run(property, length);
            fail("no BuildException");
        } catch(BuildException e) {
            assertEquals(message, e.getMessage());
        }
    }

    private void assertRejects(PasswordGeneratorTask task, String alphabet, int length) {
        try {
            task.generatePassword(alphabet, length);
            fail("no IllegalArgumentException");
        } catch(IllegalArgumentException expected) {
        }
    }

    @Test
    public void setsPropertyToRandomPassword() {
        run("a", 16);
        run("b", 16);
        String password = project.getProperty("a");
        assertEquals(16, password.length());
        assertTrue(password.matches("[a-zA-Z0-9*%#$!?=+\\-/]+"));
        // Two runs of equal length are expected to differ, so a fixed output would fail here.
        assertNotEquals(password, project.getProperty("b"));
    }

    @Test
    public void setPropertyKeepsItsValue() {
        project.setProperty("a", "kept");
        run("a", 16);
        assertEquals("kept", project.getProperty("a"));
    }

    @Test
    public void misuseFailsTheBuild() {
        assertFails("Required attribute 'property'", null, 16);
        // A blank name counts as missing, just like null.
        assertFails("Required attribute 'property'", " ", 16);
        assertFails("Invalid attribute value 'length'", "a", 0);
        assertFails("Invalid attribute value 'length'", "a", -1);
    }

    @Test
    public void subclassDrawsFromItsOwnAlphabet() {
        PasswordGeneratorTask task = new PasswordGeneratorTask() {};
        assertTrue(task.generatePassword("xy", 8).matches("[xy]{8}"));
        // Bad arguments to generatePassword surface as IllegalArgumentException, not the
        // BuildException that execute reports.
        assertRejects(task, " ", 8);
        assertRejects(task, "xy", 0);
    }
}
