;; Checks that the unification compiler registers its passes in the listed order. The demunged
;; class names of the registered pass functions must match the list, and compiling a graph must
;; report the same passes under :passes.
(ns rpl.rama.api1.layers.unification.target-test
  (:require [clojure.test :refer [deftest is]]
            [rpl.rama.api1.layers.unification :as uni]
            [rpl.rama.api1.layers.unification.target]
            [rpl.rama.platform.core :as platform]))

(def passes
  '[rawify-asgs unique-vars extract-fragment-decls extract-fragvar-annotations
    fold-to-frag-properties fold-constants fold-logvar-info factor-unification annotate-asg
    fragchunk-classnames deadcode-eliminate analyze-task-globals bytecode-structure-transformer
    express-intrinsics linearize-branches dead-bytecode-unify-node-eliminate])

(deftest unification-target-registers-its-passes-in-order
  (is (= passes (map #(symbol (name (symbol (clojure.lang.Compiler/demunge (.getName (class %))))))
                     (get @platform/targets uni/UnificationCompiler))))
  (is (= passes (:passes (platform/compile uni/UnificationCompiler {:graph :g})))))
