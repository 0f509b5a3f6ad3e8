;; Re-exports truss assertions and derefs promises, rethrowing a delivered Throwable instead of
;; returning it.
(ns rpl.rama.util.helpers
  (:require [taoensso.truss :as truss]))

(defmacro have! [& args] `(truss/have! ~@args))

(defmacro have? [& args] `(truss/have? ~@args))

(defn deref!
  "Derefs a promise, throwing the Throwable it failed with."
  [p]
  (let [v @p]
    (if (instance? Throwable v) (throw v) v)))
