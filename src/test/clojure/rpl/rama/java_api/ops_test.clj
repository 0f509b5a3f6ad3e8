;; Calls the Java-API operation wrappers as plain Clojure. emits passes :> and :failed>
;; continuations that record each emit as a vector, tagging failures as [:failed x]. The checks
;; cover the dataflow exploders, int-typed arithmetic, and the bridging of Java RamaOperation and
;; RamaFunction objects into dataflow code.
(ns rpl.rama.java-api.ops-test
  (:require [clojure.test :refer [deftest is testing]]
            [rpl.rama.api :refer [deframafn deframaop]]
            [rpl.rama.java-api.ops :as ops])
  (:import [com.rpl.rama.ops OutputCollector RamaFunction1 RamaFunction2 RamaOperation2]
           [java.util.concurrent CompletableFuture]))

(defn emits [op & args]
  (let [out (atom [])]
    (apply op {:> (fn [& vs] (swap! out conj (vec vs))) :failed> #(swap! out conj [:failed %])} args)
    @out))

(deftest dataflow-ops-emit-what-their-docs-show
  (is (= [[1 2 3]] (emits ops/expand [1 2 3])))
  (is (= #{[:a 1] [:b 2] [:c 3]} (set (emits ops/explode-map {:a 1 :b 2 :c 3}))))
  (is (= [[0 :x] [1 :y]] (emits ops/explode-indexed-int [:x :y])))
  ;; The end is exclusive: 2 to 5 emits 2, 3 and 4.
  (is (= [[2] [3] [4]] (emits ops/range>-int 2 5)))
  ;; Emitted values must be boxed Integer, not Clojure's default Long.
  (is (every? #(instance? Integer (first %)) (emits ops/range>-int 0 2))))

(deftest int-ops-keep-ints
  ;; Worked values: 10-3-2 gives 5, 7 mod 3 gives 1, the sum of [1 2] gives 3, and dec of 1 gives
  ;; 0.
  (is (= [6 5 24 1 3 0 5] [(ops/plus-int 1 2 3) (ops/minus-int 10 3 2) (ops/times-int 2 3 4)
                           (ops/modulo-int 7 3) (ops/sum-int [1 2]) (ops/dec-int 1) (ops/inc-int 4)]))
  ;; Only types are checked here, including one-argument minus-int and zero-argument times-int.
  (is (every? #(instance? Integer %) [(ops/plus-int 1 2 3) (ops/minus-int 5) (ops/times-int)
                                      (ops/modulo-int 7 3) (ops/sum-int [1 2]) (ops/inc-int 4)]))
  ;; Integer/MAX_VALUE plus one wraps to MIN_VALUE instead of throwing the way Clojure's inc does.
  (is (= Integer/MIN_VALUE (ops/inc-int Integer/MAX_VALUE)) "int arithmetic wraps"))

(def add-then-fail
  (reify RamaOperation2
    (invoke [_ collector a b]
      ;; Emits a+b on the default stream, then :oops on the stream named "failed", which the tests
      ;; expect to reach :failed>.
      (.emit ^OutputCollector collector (object-array [(+ a b)]))
      (.emitStream ^OutputCollector collector "failed" (object-array [:oops])))))

(deframafn sum-through-java [*a *b]
  (ops/java-fragment add-then-fail *a *b :> *sum)
  (:> *sum))

(deframaop inc-async [*a]
  ;; The future is already completed, so the result 42 can be emitted right away.
  (ops/each-async (reify RamaFunction1 (invoke [_ a] (CompletableFuture/completedFuture (inc a)))) *a :> *r)
  (:> *r))

(deftest java-operations-and-functions
  (testing "a Java operation of arity 2, wrapped and invoked, emits through its collector"
    (is (= [[3] [:failed :oops]]
           ;; The :> continuation receives the wrapped operation and calls it with outs, 1 and 2.
           ;; The result is [[3] [:failed :oops]].
           (emits (fn [outs] (ops/wrap-java-rama-operation {:> #(% outs 1 2)} add-then-fail 2)))))
    ;; A deframafn's outs map listens only on :>, so the failed emit is dropped and the call
    ;; returns 7.
    (is (= 7 (sum-through-java 3 4))))
  (testing "a Java function converted and called"
    (is (= 42 ((ops/convert-function (reify RamaFunction2 (invoke [_ a b] (* a b)))) 6 7)))
    ;; A plain Clojure fn passes through convert-function unchanged.
    (is (= inc (ops/convert-function inc))))
  (testing "an async Java function emits its result"
    (is (= [[42]] (emits inc-async 41)))))
