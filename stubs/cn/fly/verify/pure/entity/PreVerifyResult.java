// Stand-in for the MobTech one-key login SDK pre-verification result (cn.fly.verify.pure.entity.PreVerifyResult).
package cn.fly.verify.pure.entity;

public class PreVerifyResult {
}
