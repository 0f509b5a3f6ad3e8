;; Ties the unification compiler to a target defined as a single ordered vector of transformation
;; functions drawn from the required platform and bytecode namespaces. The namespace holds no state
;; or functions of its own, so its whole effect is the one platform/target call.
(ns rpl.rama.api1.layers.unification.target
  (:require [rpl.rama.api1.layers.unification :as uni]
            [rpl.rama.api1.layers.unification.target-bytecode :as target-bytecode]
            [rpl.rama.api1.platform.deadcode :as deadcode]
            [rpl.rama.api1.platform.express-intrinsics :as express-intrinsics]
            [rpl.rama.api1.platform.logvars :as logvars]
            [rpl.rama.api1.platform.rawify-asgs :as rawify-asgs]
            [rpl.rama.api1.platform.task-globals :as platform-task-globals]
            [rpl.rama.api1.platform.uniquevars :as uniquevars]
            [rpl.rama.api1.platform.used-later :as used-later]
            [rpl.rama.platform.core :as platform]
            [rpl.rama.transform.core :as transform]))

;; The vector holds sixteen function vars: eight come from target-bytecode, and deadcode supplies
;; two, one midway and one as the final entry.
(platform/target uni/UnificationCompiler
  [rawify-asgs/rawify-asgs
   uniquevars/unique-vars
   target-bytecode/extract-fragment-decls
   target-bytecode/extract-fragvar-annotations
   logvars/fold-to-frag-properties
   target-bytecode/fold-constants
   target-bytecode/fold-logvar-info
   target-bytecode/factor-unification
   used-later/annotate-asg
   target-bytecode/fragchunk-classnames
   deadcode/deadcode-eliminate
   platform-task-globals/analyze-task-globals
   target-bytecode/bytecode-structure-transformer
   express-intrinsics/express-intrinsics
   target-bytecode/linearize-branches
   deadcode/dead-bytecode-unify-node-eliminate])
