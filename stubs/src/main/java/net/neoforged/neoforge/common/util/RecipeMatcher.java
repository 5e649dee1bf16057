// Stand-in for NeoForge's RecipeMatcher, so the mod builds and runs here.
package net.neoforged.neoforge.common.util;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public class RecipeMatcher {
    // Per input the index of the test it is paired with, or null when no full pairing exists.
    public static <T> int[] findMatches(List<T> inputs, List<? extends Predicate<T>> tests) {
        return inputs.size() == tests.size() ? assign(tests, inputs) : null;
    }

    // Gives every test an input of its own (augmenting paths); per input the test it serves
    // (-1 for none), or null if a test is left without one. StackedContents uses it too.
    public static <T> int[] assign(List<? extends Predicate<T>> tests, List<T> inputs) {
        int[] testOf = new int[inputs.size()];
        Arrays.fill(testOf, -1);
        for (int t = 0; t < tests.size(); t++) {
            if (!augment(t, tests, inputs, testOf, new boolean[inputs.size()])) return null;
        }
        return testOf;
    }

    private static <T> boolean augment(int t, List<? extends Predicate<T>> tests, List<T> inputs, int[] testOf, boolean[] seen) {
        for (int i = 0; i < inputs.size(); i++) {
            if (seen[i] || !tests.get(t).test(inputs.get(i))) continue;
            seen[i] = true;
            if (testOf[i] < 0 || augment(testOf[i], tests, inputs, testOf, seen)) {
                testOf[i] = t;
                return true;
            }
        }
        return false;
    }
}
