;; The dataflow operations and helpers behind the Java API: int arithmetic, collection helpers,
;; logging over org.slf4j.Logger, and the wrapping of Java operations, functions and async
;; operations (com.rpl.rama.ops interfaces of arities 0 to 8) as dataflow fragments.
(ns rpl.rama.java-api.ops
  (:require [rpl.rama.api :refer :all]
            [rpl.rama.distributed.core :as d]
            [rpl.rama.operation :as op]
            [rpl.rama.util.watchable-promise :as wp])
  (:import [com.rpl.rama.ops INativeRamaOperation OutputCollector]
           [java.util.concurrent CompletableFuture]
           [java.util.function BiConsumer]
           [org.slf4j Logger]))

(defn rama-function-class-symbol [i]
  (symbol (str "com.rpl.rama.ops.RamaFunction" i)))

(defn rama-function-class [i]
  (Class/forName (str (rama-function-class-symbol i))))

(defn rama-operation-class-symbol [i]
  (symbol (str "com.rpl.rama.ops.RamaOperation" i)))

(defn rama-operation-class [i]
  (Class/forName (str (rama-operation-class-symbol i))))

(defn rama-accumulator-class-symbol [i]
  (symbol (str "com.rpl.rama.ops.RamaAccumulator" i)))

(defn rama-accumulator-class [i]
  (Class/forName (str (rama-accumulator-class-symbol i))))

;; An OutputCollector over a fragment's continuations: emit goes to :>, emitStream to the named
;; stream (stream "failed" is :failed>).
(defn mk-output-collector [cont]
  (reify OutputCollector
    (emit [_ values] (apply emit! cont :> values))
    (emitStream [_ stream values] (apply emit! cont (keyword (str stream ">")) values))))

(def MAX-ARITY 9)

(defmacro gen-fragment-invoke []
  `(defn ~'fragment-invoke
     ~@(for [i (range MAX-ARITY)
             :let [args (map #(symbol (str "arg" %)) (range i))]]
         `([~(with-meta 'f-with-type {:tag (rama-operation-class-symbol i)}) ~@args collector#]
           (.invoke ~'f-with-type collector# ~@args)))))

(gen-fragment-invoke)

(defmacro gen-wrap-java-rama-operation []
  `(case ~'!arity
     ~@(mapcat (fn [i]
                 (let [args (repeatedly i #(gensym "arg"))]
                   [i `(mk-op (fn [outs# ~@args]
                                (fragment-invoke ~'*f ~@args (mk-output-collector outs#))))]))
               (range MAX-ARITY))))

;; Emits a fragment that runs the Java operation *f of !arity arguments.
(deframaop wrap-java-rama-operation [*f !arity]
  (:> (gen-wrap-java-rama-operation)))

(defn- java-segments
  "Segments that wrap the Java object with wrap-sym, then run it on the segment's args."
  [wrap-sym [f & forms]]
  (let [[args outs] (split-with #(not (and (keyword? %) (.endsWith (name %) ">"))) forms)
        frag (gensym "%java")]
    [(list wrap-sym f (count args) :> frag)
     (list* frag (concat args outs))]))

;; (java-fragment *java-op args… :> out): runs a Java operation as a segment.
(def java-fragment
  (op/->Segmacro (partial java-segments `wrap-java-rama-operation) 'java-fragment))

(defn get-native-op [^INativeRamaOperation op]
  (.getNativeOperation op))

(defmacro mk-function-converter []
  `(cond
     (instance? INativeRamaOperation ~'f) (get-native-op ~'f)
     ~@(mapcat (fn [i]
                 (let [args (repeatedly i #(gensym "arg"))
                       klass (rama-function-class-symbol i)]
                   [`(instance? ~klass ~'f) `(fn [~@args] (.invoke ~(with-meta 'f {:tag klass}) ~@args))]))
               (range MAX-ARITY))
     :else ~'f))

;; A Clojure fn for a Java function (or the native op behind one); anything else is returned.
(defn convert-function [f]
  (mk-function-converter))

(defmacro gen-wrap-each-async-operation []
  `(case ~'!arity
     ~@(mapcat (fn [i]
                 (let [args (repeatedly i #(gensym "arg"))
                       klass (rama-function-class-symbol i)]
                   [i `(mk-op (fn [outs# ~@args]
                                (let [p# (wp/watchable-promise)]
                                  (.whenComplete ^CompletableFuture (.invoke ~(with-meta '*f {:tag klass}) ~@args)
                                                 (reify BiConsumer
                                                   (accept [_ v# e#] (wp/deliver! p# (or e# v#)))))
                                  (promise> outs# p# {:emit-exceptions-on-failed? true}))))]))
               (range MAX-ARITY))))

;; Emits a fragment that calls the Java function *f of !arity arguments, which returns a
;; CompletableFuture, and emits its result once complete (a failure on :failed>).
(deframaop wrap-each-async-operation [*f !arity]
  (:> (gen-wrap-each-async-operation)))

;; (each-async *java-fn args… :> out): runs an async Java function as a segment.
(def each-async
  (op/->Segmacro (partial java-segments `wrap-each-async-operation) 'each-async))

(def expand (mk-op (fn [outs data] (apply emit! outs :> data))))
(alter-meta! #'expand assoc
             :arglists '([*data])
             :doc "Emits every element of input list as a separate field. Useful for processing elements of fixed-size lists.

    Example:

    ```
    (ops/expand *data :> *a *b *c)
    ```")

(deframaop explode-indexed-int [*s]
  (explode (map-indexed (fn [i x] [(int i) x]) *s) :> [!i *x])
  (:> !i *x))

(deframaop explode-map
  "Like [[explode]] except emits each key/value pair as separate elements. For
    example:

    ```
    (?<-
      (ops/explode-map {:a 1 :b 2 :c 3} :> *k *v)
      (println *k *v))
    :a 1
    :b 2
    :c 3
    nil
    ```"
  [*m]
  (explode *m :> [*k *v])
  (:> *k *v))

(defn current-task-id-int []
  (int (current-task-id)))

(deframaop range>-int [!start !end]
  (explode (range !start !end) :> !i)
  (:> (int !i)))

(defn size [coll]
  (count coll))

(defn dec-int [v]
  (unchecked-dec-int (int v)))

(defn inc-int [v]
  (unchecked-inc-int (int v)))

(defn modulo-int [v1 v2] (int (mod v1 v2)))

(defn sum
  "Returns sum of values in provided sequence."
  [nums]
  (reduce + nums))

(defn sum-int [nums]
  (int (sum nums)))

(defn plus-int
  ([] (int 0))
  ([x] (int x))
  ([x y] (unchecked-add-int (int x) (int y)))
  ([x y & more] (reduce plus-int (plus-int x y) more)))

(defn minus-int
  ([x] (unchecked-negate-int (int x)))
  ([x y] (unchecked-subtract-int (int x) (int y)))
  ([x y & more] (reduce minus-int (minus-int x y) more)))

(defn times-int
  ([] (int 1))
  ([x] (int x))
  ([x y] (unchecked-multiply-int (int x) (int y)))
  ([x y & more] (reduce times-int (times-int x y) more)))

;; get on a java.util.List reads by index.
(defn get-value [c k]
  (if (instance? java.util.List c)
    (.get ^java.util.List c (int k))
    (get c k)))

(defn module-instance-info
  "Returns [ModuleInstanceInfo](https://redplanetlabs.com/javadoc/com/rpl/rama/ModuleInstanceInfo.html)
   for module and worker of running event."
  []
  (d/thread-module-instance-info))

;; The type of the topology running the event, as a string such as "stream".
(defn java-current-topology-type []
  (some-> (get (:topology-types-map (d/thread-module-instance-info)) (d/current-topology-id))
          name))

(defn jfirst [s]
  (first s))

(defn jlast [s]
  (last s))

(defmacro def-java-log-fn [name method-sym]
  (let [logger (with-meta (gensym "logger") {:tag 'org.slf4j.Logger})
        msg (with-meta (gensym "msg") {:tag 'java.lang.String})]
    `(defn ~name
       ([~logger ~msg] (. ~logger ~method-sym ~msg))
       ([~logger ~msg arg#] (. ~logger ~method-sym ~msg ^Object arg#))
       ([~logger ~msg arg1# arg2#] (. ~logger ~method-sym ~msg ^Object arg1# ^Object arg2#))
       ([~logger ~msg arg1# arg2# & args#]
        (. ~logger ~method-sym ~msg ^"[Ljava.lang.Object;" (object-array (list* arg1# arg2# args#)))))))

(def-java-log-fn log-trace trace)
(def-java-log-fn log-debug debug)
(def-java-log-fn log-info info)
(def-java-log-fn log-warn warn)
(def-java-log-fn log-error error)
