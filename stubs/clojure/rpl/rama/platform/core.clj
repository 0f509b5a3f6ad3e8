;; Stand-in for the platform's compiler core (not part of this project). A target registers, for
;; a compiler, its ordered vector of passes; compile runs them in that order over an abstract
;; syntax graph. Passes stood in by defpass record their name in the graph's :passes and return it.
(ns rpl.rama.platform.core
  (:refer-clojure :exclude [compile]))

(def targets (atom {}))

(defn target [compiler passes]
  (swap! targets assoc compiler passes)
  nil)

(defn compile [compiler asg]
  (reduce (fn [asg pass] (pass asg)) asg (get @targets compiler)))

(defmacro defpass [name]
  `(defn ~name [asg#] (update asg# :passes (fnil conj []) '~name)))
