// Stand-in of Brigadier (no registry here serves it): parses, runs and completes commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the input token by token down a tree of nodes to run or complete the command it names.
 * Unlike Brigadier, completions take the raw input and come back as a plain list, not a future of
 * Suggestions.
 */
public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN = new SimpleCommandExceptionType(() -> "Unknown or incomplete command");
    private static final SimpleCommandExceptionType SEPARATOR = new SimpleCommandExceptionType(() -> "Expected whitespace to end one argument");
    private final CommandNode<S> root = new CommandNode<>("", null);

    public void register(LiteralArgumentBuilder<S> command) {
        // Brigadier merges a literal into a root child of the same name, but this replaces that
        // child.
        root.children.put(command.node.name, command.node);
    }

    /** Runs the command that the whole input names; throws when it names none or an argument fails. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Walk<S> walk = walk(input, source);
        if (!walk.complete || walk.node.command == null) {
            throw walk.error != null ? walk.error : UNKNOWN.create();
        }
        return walk.node.command.run(walk.context);
    }

    /** The completions for the last, partly typed token of the input. */
    public List<String> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        Walk<S> walk = walk(input, source);
        String partial = input.substring(walk.start);
        List<String> result = new ArrayList<>();
        for (CommandNode<S> child : walk.parent.children.values()) {
            if (!child.requirement.test(source)) {
                continue;
            }
            if (child.type == null && child.name.startsWith(partial)) {
                result.add(child.name);
            } else if (child.suggestions != null) {
                result.addAll(child.suggestions.getSuggestions(walk.context, new SuggestionsBuilder(input, walk.start)).join().getList());
            }
        }
        return result;
    }

    /**
     * Follows the tree token by token. Complete: every token matched, the last one (starting at
     * start) is node, below parent. Otherwise no child of parent matched the text at start.
     */
    private Walk<S> walk(String input, S source) {
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> parent = root;
        CommandNode<S> node = root;
        int start = 0;
        while (true) {
            if (node != root) {
                if (!reader.canRead()) {
                    return new Walk<>(parent, node, start, true, context, null);
                }
                reader.skip();
            }
            int at = reader.getCursor();
            CommandNode<S> next = null;
            CommandSyntaxException error = null;
            for (CommandNode<S> child : reader.canRead() ? node.children.values() : List.<CommandNode<S>>of()) {
                reader.setCursor(at);
                if (!child.requirement.test(source)) {
                    continue;
                }
                try {
                    Object value = child.parse(reader);
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw SEPARATOR.create();
                    }
                    context.arguments.put(child.name, value);
                    // The first child that parses wins and is never revisited, whereas Brigadier
                    // tries every child and keeps the best parse.
                    next = child;
                    break;
                } catch (CommandSyntaxException exception) {
                    error = child.type == null ? error : exception;
                }
            }
            if (next == null) {
                return new Walk<>(node, null, at, false, context, error);
            }
            parent = node;
            node = next;
            start = at;
        }
    }

    private record Walk<S>(CommandNode<S> parent, CommandNode<S> node, int start, boolean complete,
            CommandContext<S> context, CommandSyntaxException error) {
    }
}
