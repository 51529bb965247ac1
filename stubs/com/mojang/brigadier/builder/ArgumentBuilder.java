// Stand-in of Brigadier (no registry here serves it): builds a node of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.tree.CommandNode;

import java.util.function.Predicate;

/**
 * The node exists from the start, and then() replaces a child of the same name where Brigadier
 * merges into it.
 */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final CommandNode<S> node;

    ArgumentBuilder(String name, ArgumentType<?> type) {
        this.node = new CommandNode<>(name, type);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T then(ArgumentBuilder<S, ?> argument) {
        node.children.put(argument.node.name, argument.node);
        return self();
    }

    public T executes(Command<S> command) {
        node.command = command;
        return self();
    }

    public T requires(Predicate<S> requirement) {
        node.requirement = requirement;
        return self();
    }
}
