;; Throws any value, relying on slingshot's throw+ so non-Throwables can be thrown.
(ns rpl.rama.util.exception
  (:require [slingshot.slingshot :refer [throw+]]))

(defn throw!
  "Throws the given exception, or any other object wrapped by slingshot."
  [e]
  (throw+ e))
