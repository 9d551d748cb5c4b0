// Stand-in for NeoForge's RecipeMatcher: pairs each input with exactly one test (bipartite matching).
package net.neoforged.neoforge.common.util;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public class RecipeMatcher {
    public static <T> int[] findMatches(List<T> inputs, List<? extends Predicate<T>> tests) {
        if (inputs.size() != tests.size()) return null;
        int[] inputOfTest = new int[tests.size()];
        Arrays.fill(inputOfTest, -1);
        for (int test = 0; test < tests.size(); test++) {
            if (!assign(test, inputs, tests, inputOfTest, new boolean[inputs.size()])) return null;
        }
        int[] testOfInput = new int[inputs.size()];
        for (int test = 0; test < tests.size(); test++) testOfInput[inputOfTest[test]] = test;
        return testOfInput;
    }
    private static <T> boolean assign(int test, List<T> inputs, List<? extends Predicate<T>> tests, int[] inputOfTest, boolean[] seen) {
        for (int input = 0; input < inputs.size(); input++) {
            if (seen[input] || !tests.get(test).test(inputs.get(input))) continue;
            seen[input] = true;
            int holder = indexOf(inputOfTest, input);
            if (holder < 0 || assign(holder, inputs, tests, inputOfTest, seen)) {
                inputOfTest[test] = input;
                return true;
            }
        }
        return false;
    }
    private static int indexOf(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) return i;
        }
        return -1;
    }
}
