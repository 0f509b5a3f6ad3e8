;; Small helpers for getting a volatile and testing for continuation fragments.
(ns rpl.rama.platform.bytecode.types
  (:import [rpl.rama.platform.bytecode.types ContinuationFragType]))

(defn continuation-fragment-volatile [x]
  ;; Non-volatile input is discarded; a new volatile holding nil is returned.
  (if (volatile? x)
    x
    (volatile! nil)))

(defn continuation-fragment? [x]
  (instance? ContinuationFragType x))
