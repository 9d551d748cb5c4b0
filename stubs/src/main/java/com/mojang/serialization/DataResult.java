// Stand-in for DataFixerUpper's DataResult: a value, or the message of why there is none.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/**
 * Unlike DataFixerUpper's DataResult, this carries no partial value and no lifecycle, so an error
 * never holds what was read before it failed.
 */
public final class DataResult<R> {
    private final R value;
    private final Supplier<String> message;

    private DataResult(R value, Supplier<String> message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message);
    }

    public boolean isSuccess() {
        return message == null;
    }

    public boolean isError() {
        return message != null;
    }

    public Optional<String> error() {
        return isError() ? Optional.of(message.get()) : Optional.empty();
    }

    public R getOrThrow() {
        if (isError()) throw new IllegalStateException(message.get());
        return value;
    }

    public <S> DataResult<S> map(Function<? super R, ? extends S> function) {
        return isSuccess() ? success(function.apply(value)) : error(message);
    }

    public <S> DataResult<S> flatMap(Function<? super R, ? extends DataResult<S>> function) {
        return isSuccess() ? function.apply(value) : error(message);
    }

    public DataResult<R> mapError(UnaryOperator<String> function) {
        return isSuccess() ? this : error(() -> function.apply(message.get()));
    }
}
