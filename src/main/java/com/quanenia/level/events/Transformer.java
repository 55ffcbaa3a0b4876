package com.quanenia.level.events;

public interface Transformer {
  // Shared transformer that applies a scheduler to the source observable.
  final Transformer IDENTITY = new Transformer() {
      // Keeps the element type unchanged and builds a new wrapper on every compose() call.
      @Override
      public <T> g.b_2.c_2<T, T> compose() {
        return new g.b_2.c_2<T, T>() {
            @Override
            public g.b_2<T> a(g.b_2<T> source) {
              return source.a(g.a.b.a_2.a());
            }
          };
      }
    };
  
  <T> g.b_2.c_2<T, T> compose();
}
