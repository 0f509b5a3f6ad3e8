;; continuation-fragment-volatile passes an existing volatile through unchanged but swaps any other
;; value, such as 5, for a fresh volatile holding nil. continuation-fragment? accepts only
;; ContinuationFragType instances.
(ns rpl.rama.platform.bytecode.types-test
  (:require [clojure.test :refer [deftest is]]
            [rpl.rama.platform.bytecode.types :as t])
  (:import [rpl.rama.platform.bytecode.types ContinuationFragType]))

(deftest continuation-fragments
  (let [v (volatile! 1)]
    (is (identical? v (t/continuation-fragment-volatile v))))
  (let [v (t/continuation-fragment-volatile 5)]
    (is (volatile? v))
    (is (nil? @v)))
  (is (t/continuation-fragment? (reify ContinuationFragType)))
  (is (not (t/continuation-fragment? (fn [])))))
