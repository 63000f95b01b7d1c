/*
 * Keeps one static character tree, built by init and shared by the two text scans. Each scan asks
 * matchLength at every position; on a hit it takes the whole longest word and skips past it, so
 * matches never overlap. Until init runs the tree is empty and nothing matches.
 */
package com.garmelor.customer.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Finds and replaces sensitive words with a word tree (DFA) built from the word list; at each
 * place in a text the longest word found there counts.
 */
public final class SensitiveWordsUtils {

    private static Node sRoot = new Node();

    private SensitiveWordsUtils() {
    }

    private static class Node {
        /**
         * Children are keyed by exact character, so matching is case-sensitive, and words sharing
         * a prefix share nodes.
         */
        Map<Character, Node> next = new HashMap<>();
        /**
         * True where a whole word ends, so "ab" can end partway along the path of "abc".
         */
        boolean end;
    }

    public static synchronized void init(Set<String> words) {
        // A fresh tree is built and swapped in with one assignment, so each call replaces the
        // whole word list rather than adding to it; null and empty words are skipped.
        Node root = new Node();
        for (String word : words) {
            if (word == null || word.isEmpty()) {
                continue;
            }
            Node node = root;
            for (int i = 0; i < word.length(); i++) {
                Node child = node.next.get(word.charAt(i));
                if (child == null) {
                    child = new Node();
                    node.next.put(word.charAt(i), child);
                }
                node = child;
            }
            node.end = true;
        }
        sRoot = root;
    }

    public static Set<String> getSensitiveWord(String text) {
        Set<String> words = new HashSet<>();
        for (int i = 0; i < text.length(); i++) {
            int length = matchLength(text, i);
            if (length > 0) {
                words.add(text.substring(i, i + length));
                // With the words "ab" and "abc", the text "xabcd" matches length 3 at index 1,
                // adds "abc", and the loop resumes at index 4.
                i += length - 1;
            }
        }
        return words;
    }

    /**
     * Each sensitive word in the text becomes replacement.
     */
    public static String replaceSensitiveWord(String text, String replacement) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            int length = matchLength(text, i);
            if (length > 0) {
                // One replacement stands for the whole word whatever its length: "xabcd" with "*"
                // becomes "x*d".
                result.append(replacement);
                i += length - 1;
            } else {
                result.append(text.charAt(i));
            }
        }
        return result.toString();
    }

    /**
     * Length of the longest word that starts at begin, 0 for none.
     */
    private static int matchLength(String text, int begin) {
        Node node = sRoot;
        int length = 0;
        for (int i = begin; i < text.length(); i++) {
            // Follows text characters down the tree, stops at the first one with no child, and
            // remembers the last place a word ended, so the longest word wins.
            node = node.next.get(text.charAt(i));
            if (node == null) {
                break;
            }
            if (node.end) {
                length = i - begin + 1;
            }
        }
        return length;
    }
}
